/*
 * Subclasses map animation progress to an output value.
 */
package unnamed;

/**
 * Maps an animation's progress, 0 to 1, onto another value.
 */
public abstract class ProgressMapper {
    public abstract float transform(float progress);
}
