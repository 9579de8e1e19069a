/*
 * Declares no members of its own; it only narrows BaseListener to a separate type.
 */
package unnamed;

public interface EdgeProvider extends BaseListener {
}
