/*
 * Opens the info screen while the node is stopped and checks the version lines and the not-running
 * text, then starts the VPN service through CkrScreenTest's helpers. It waits until the
 * application's shared connectionState holds an address, switches screens away and back so the
 * info screen is shown again, and compares the details text with the fields of that state. The
 * service is destroyed in a finally block, so a running node never outlives the test, even when an
 * assertion fails.
 */
package com.jalrenix.yggdrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import uniffi.yggdrasil_mobile.Yggdrasil_mobileKt;

/** Info screen through the bottom navigation, with the node stopped and running. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreenTest {

    @Test
    public void showsVersionsAndNodeDetailsWhileRunning() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNav.setSelectedItemId(R.id.nav_info);
        CkrScreenTest.idle();
        // The expected app version is the fixed name "1.0", passed into the same format string the
        // screen uses.
        assertEquals(activity.getString(R.string.info_app_version, "1.0"), text(activity, R.id.infoAppVersion));
        assertEquals(activity.getString(R.string.info_node_version, Yggdrasil_mobileKt.getVersion()), text(activity, R.id.infoNodeVersion));
        assertEquals(activity.getString(R.string.info_not_running), text(activity, R.id.infoNodeDetails));

        ServiceController<YggdrasilVpnService> service = CkrScreenTest.startService();
        try {
            GlobalApplication app = (GlobalApplication) activity.getApplication();
            // Polls at most 100 times with 50 ms between tries, about five seconds in all, and
            // stops early once ipAddress is no longer empty; draining the looper on each pass lets
            // the state updates be delivered.
            for (int i = 0; i < 100 && app.connectionState.ipAddress.isEmpty(); i++) {
                Thread.sleep(50);
                CkrScreenTest.idle();
            }
            // Going to the status screen and back makes the info screen show again, so its text is
            // built from the now-filled connection state.
            activity.bottomNav.setSelectedItemId(R.id.nav_main);
            CkrScreenTest.idle();
            activity.bottomNav.setSelectedItemId(R.id.nav_info);
            CkrScreenTest.idle();
            String details = text(activity, R.id.infoNodeDetails);
            // Besides containing the address, the test requires the address itself to start with
            // "2".
            assertTrue(details, details.contains(app.connectionState.ipAddress) && app.connectionState.ipAddress.startsWith("2"));
            assertTrue(details, details.contains(app.connectionState.subnet) && details.contains(app.connectionState.publicKey));
            // The tree JSON must be non-empty and appear through the info_tree format string, not
            // merely as raw text.
            assertTrue(details, !app.connectionState.treeJson.isEmpty() && details.contains(activity.getString(R.string.info_tree, app.connectionState.treeJson)));
        } finally {
            service.destroy();
        }
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
