/*
 * Declares no members of its own; it only narrows BaseProvider to a separate type.
 */
package unnamed;

public interface CornerSizeProvider extends BaseProvider {
}
