package unnamed;

import java.lang.ref.WeakReference;

/**
 * Keeps the callback only weakly, so this holder does not keep it alive.
 */
public final class WeakHolder {
    public final WeakReference callback;
    public boolean dismissed;
    public int id;

    public WeakHolder(int i, SnackbarCallback t) {
        this.callback = new WeakReference(t);
        this.id = i;
    }
}
