package unnamed;

/**
 * A view whose items are selected by position.
 */
public interface BaseMenuItemView {
    void select(int position);
}
