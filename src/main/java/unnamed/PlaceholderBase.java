package unnamed;

/**
 * Base class with no members.
 */
public abstract class PlaceholderBase {
}
