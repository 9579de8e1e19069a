/*
 * Pairs a snackbar callback with its display duration. The constructor takes the duration first.
 */
package unnamed;

import java.lang.ref.WeakReference;

/**
 * Keeps the callback only weakly, so this holder does not keep it alive.
 */
public final class SnackbarRecord {
    public final WeakReference callback;
    public boolean dismissed;
    /**
     * Read by SnackbarQueue.scheduleTimeout, where its sign selects the timeout rule.
     */
    public int duration;

    public SnackbarRecord(int i, SnackbarCallback t) {
        this.callback = new WeakReference(t);
        this.duration = i;
    }
}
