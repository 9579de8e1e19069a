/*
 * Single-method callback that receives onConnectivityChanged with a boolean; COMPANION is a
 * fieldless singleton.
 */
package uniffi.yggdrasil_mobile;

public interface YggdrasilStateListener {
    Companion COMPANION = Companion.INSTANCE;

    void onConnectivityChanged(boolean isConnected);

    static final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }
}
