package unnamed;

/**
 * Base of the static list helpers; it has no members.
 */
public abstract class BaseListUtils {
}
