/*
 * Tests the NetworkChangeCallback that GlobalApplication registers with the ConnectivityManager:
 * the callback is found among the callbacks Robolectric has recorded and is then called directly
 * with a made-up Network and LinkProperties. Its effect is read back as the next service intent
 * the application started, whose action is built on the SERVICE prefix. The last test checks that
 * TileServiceActivity does nothing but open MainActivity and finish.
 */
package com.jalrenix.yggdrasil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;

import unnamed.NetworkChangeCallback;

/** Network changes reach the VPN service; the tile activity opens the app. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {
    private static final String SERVICE = "com.jalrenix.yggdrasil.YggdrasilVpnService.";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A Robolectric network handle; the callback receives it only as the network argument.
     */
    private final Network network = ShadowNetwork.newInstance(100);

    /**
     * Returns the first registered callback of type NetworkChangeCallback and fails the test when
     * the application registered none.
     */
    private NetworkChangeCallback registeredCallback() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            if (callback instanceof NetworkChangeCallback) {
                return (NetworkChangeCallback) callback;
            }
        }
        throw new AssertionError("GlobalApplication registered no NetworkChangeCallback");
    }

    @Test
    public void linkChangeSendsOnlyTheLinkLocalAddresses() throws Exception {
        // Uses the machine's real loopback interface named lo, so the name resolves and its index
        // is known; the test depends on the host having an interface by that name.
        NetworkInterface lo = NetworkInterface.getByName("lo");
        InetAddress linkLocal = InetAddress.getByName("fe80::1");
        LinkProperties properties = new LinkProperties();
        properties.setInterfaceName("lo");
        properties.addLinkAddress(new LinkAddress(linkLocal, 64));
        properties.addLinkAddress(new LinkAddress(InetAddress.getByName("fd00::1"), 64));
        properties.addLinkAddress(new LinkAddress(InetAddress.getByName("127.0.0.1"), 8));
        registeredCallback().onLinkPropertiesChanged(network, properties);

        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(SERVICE + "UPDATE_INTERFACES", sent.getAction());
        // Each entry has the form name,index,address, and only the link-local address appears.
        assertArrayEquals(new String[]{"lo," + lo.getIndex() + "," + linkLocal.getHostAddress()},
                sent.getStringArrayExtra("interfaces"));

        // No link-local address, or an interface the system does not know: nothing is sent.
        properties.setLinkAddresses(java.util.List.of(new LinkAddress(InetAddress.getByName("fd00::1"), 64)));
        // The first call has only fd00::1 and the second adds fe80::1 under an unknown interface
        // name; neither starts a service, which the single null check after both confirms.
        registeredCallback().onLinkPropertiesChanged(network, properties);
        properties.setInterfaceName("no-such-if0");
        properties.addLinkAddress(new LinkAddress(linkLocal, 64));
        registeredCallback().onLinkPropertiesChanged(network, properties);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void newNetworkReachesTheServiceOnlyWhenEnabled() throws Exception {
        // With enabled not set, a new network starts nothing.
        registeredCallback().onAvailable(network);
        assertNull(shadowOf(app).getNextStartedService());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enabled", true).commit();
        registeredCallback().onAvailable(network);
        Intent sent = null;
        // Polls at most 500 times with 20 ms between tries, about ten seconds, because the CONNECT
        // intent may be started only after onAvailable has returned.
        for (int i = 0; i < 500 && sent == null; i++) {
            Thread.sleep(20);
            sent = shadowOf(app).getNextStartedService();
        }
        assertEquals(SERVICE + "CONNECT", sent.getAction());
    }

    @Test
    public void tileActivityOpensMainActivityAndFinishes() {
        // Building the activity alone opens MainActivity and finishes the tile activity.
        TileServiceActivity tile = Robolectric.buildActivity(TileServiceActivity.class).setup().get();
        Intent opened = shadowOf(tile).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(tile.isFinishing());
    }
}
