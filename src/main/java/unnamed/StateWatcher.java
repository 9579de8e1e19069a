/*
 * A Function0 whose invoke does the work chosen by id. Only id 2 does anything; any other id
 * returns Unit at once. For id 2, the calling thread loops until it is interrupted or
 * service.mobile is null, each turn waiting up to a second for a node state and posting it to the
 * main thread. There publish checks that the service is still running and that this thread is
 * still the service's tunnelThread before it replaces the shared state and broadcasts.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrenix.yggdrasil.GlobalApplication;
import com.jalrenix.yggdrasil.YggdrasilVpnService;

import kotlin.jvm.functions.Function0;

import uniffi.yggdrasil_mobile.YggdrasilMobile;
import uniffi.yggdrasil_mobile.YggdrasilState;

/**
 * The VPN service's tasks. Id 2, the state watcher thread: while the tunnel runs it waits for each
 * node state and publishes it on the main thread, where start and stop publish theirs, to
 * GlobalApplication.connectionState and the STATE_MESSAGE broadcast that MainActivity's
 * StateReceiver hands to the screens.
 */
public final class StateWatcher implements Function0 {
    public final YggdrasilVpnService service;
    public final int id;

    public StateWatcher(YggdrasilVpnService service, int id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 2:
                Handler main = new Handler(Looper.getMainLooper());
                // Captured here on the watcher thread, because publish runs on the main thread,
                // where currentThread would be a different thread.
                Thread watcher = Thread.currentThread();
                while (!watcher.isInterrupted()) {
                    // Read again each turn, so once the service's mobile is null the loop ends.
                    YggdrasilMobile mobile = service.mobile;
                    if (mobile == null) break;
                    // Returns at once on a change of state, else after a second.
                    YggdrasilState state = mobile.waitForStateUpdate(1000L);
                    main.post(() -> publish(watcher, state));
                }
                break;
            default:
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

    // A state that arrives after stop, or from an earlier run's watcher, is dropped.
    private void publish(Thread watcher, YggdrasilState state) {
        if (!service.running.get() || service.tunnelThread != watcher) return;
        ((GlobalApplication) service.getApplication()).connectionState = new ConnectionState(true,
                state.getAddress(), state.getSubnet(), state.getPublicKey(), state.getPeersJson(),
                state.getRoutingEntries(), state.getTreeJson());
        LocalBroadcastManager.getInstance(service)
                .sendBroadcast(new Intent("com.jalrenix.yggdrasil.YggdrasilVpnService.STATE_MESSAGE"));
    }
}
