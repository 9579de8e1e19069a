/*
 * Gives one layout algorithm the padding and space measurements it needs, so the same code can
 * serve both orientations.
 */
package unnamed;

/**
 * A layout manager's padded edges and space along one orientation (0 horizontal, 1 vertical).
 */
public abstract class OrientationHelper {
    public final int orientation;

    public OrientationHelper(int orientation) {
        this.orientation = orientation;
    }

    public abstract int getEndAfterPadding();

    public abstract int getEndPadding();

    public abstract int getStartAfterPadding();

    public abstract int getStartPadding();

    public abstract int getTotalSpace();
}
