/*
 * Interface that adds no members of its own to BaseListener.
 */
package unnamed;

public interface SettingsListener extends BaseListener {}
