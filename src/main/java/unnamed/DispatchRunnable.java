/*
 * Runnable that sends the CONNECT action to YggdrasilVpnService through the callback's
 * application.
 */
package unnamed;

import android.content.Intent;

import com.jalrenix.yggdrasil.YggdrasilVpnService;

/**
 * Id 10: a new network came up while the VPN is enabled; asks the service to CONNECT (start the
 * tunnel, or retry its peers at once when it runs).
 */
public final class DispatchRunnable implements Runnable {
    public final NetworkChangeCallback callback;
    public final int id;

    public DispatchRunnable(NetworkChangeCallback callback, int id) {
        this.callback = callback;
        this.id = id;
    }

    @Override
    public final void run() {
        // An explicit intent aimed at the service class; the action string is what the service
        // tells apart.
        Intent intent = new Intent(callback.app, YggdrasilVpnService.class);
        intent.setAction("com.jalrenix.yggdrasil.YggdrasilVpnService.CONNECT");
        // As in NetworkChangeCallback: a refused background start is retried in the foreground.
        try {
            callback.app.startService(intent);
        } catch (IllegalStateException refused) {
            // Only IllegalStateException takes the foreground path; any other exception propagates
            // to the caller.
            AppHelpers.startForeground(callback.app, intent);
        }
    }
}
