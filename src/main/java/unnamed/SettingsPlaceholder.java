/*
 * Final subclass of PlaceholderBase with no members of its own.
 */
package unnamed;

public final class SettingsPlaceholder extends PlaceholderBase {
}
