/*
 * Carries a single ElevationHolder, set once in the constructor and never replaced.
 */
package unnamed;

/**
 * Names the drawable that a path build records its corner and edge shadows on.
 */
public final class ShapeDrawableState {
    public final ElevationHolder elevationHolder;

    public ShapeDrawableState(ElevationHolder elevationHolder) {
        this.elevationHolder = elevationHolder;
    }
}
