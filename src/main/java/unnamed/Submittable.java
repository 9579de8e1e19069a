/*
 * One method, taking and returning nothing, for screens to implement.
 */
package unnamed;

/**
 * A screen that handles the toolbar's submit item.
 */
public interface Submittable {
    void submit();
}
