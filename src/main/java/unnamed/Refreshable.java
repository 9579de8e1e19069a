/*
 * Implemented by screens that reload their content on request.
 */
package unnamed;

/**
 * A screen that handles the toolbar's refresh item.
 */
public interface Refreshable {
    void refresh(boolean keepResults);
}
