package unnamed;

/**
 * Companion of IconCache; AppIconLoader takes it before reading the shared cache.
 */
public final class IconCacheCompanion {
}
