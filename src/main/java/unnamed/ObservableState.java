/*
 * Marker interface that adds no members to those of BaseListener.
 */
package unnamed;

public interface ObservableState extends BaseListener {
}
