/*
 * The ordinal is what gets read, so declaration order matters: reordering these constants changes
 * what the notification shows.
 */
package unnamed;

/**
 * What the service notification shows; AppUtils.buildServiceNotification reads the ordinal.
 */
public enum TileState {
    Unavailable,
    Disabled,
    Enabled,
    Connected
}
