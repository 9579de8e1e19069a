/*
 * State listener that ignores connectivity changes; its single callback has an empty body.
 */
package unnamed;

import uniffi.yggdrasil_mobile.YggdrasilStateListener;

public final class NoOpStateListener implements YggdrasilStateListener {
    @Override // uniffi.yggdrasil_mobile.YggdrasilStateListener
    public final void onConnectivityChanged(boolean connected) {
    }
}
