/*
 * Drives YggdrasilVpnService with intents whose actions are ACTION plus a suffix, all delivered
 * through one ServiceController so every command reaches the same service. Setup stores a freshly
 * generated private key with enabled on, opens a loopback listener as a live peer, and configures
 * it together with a '!'-prefixed entry that the start test shows never reaches the node.
 * ShadowVpnServiceBuilder keeps the last established interface in a static field, whose addresses,
 * routes, DNS servers and disallowed apps the tests check. await idles the main looper while it
 * polls for the node's asynchronous updates.
 */
package com.jalrenix.yggdrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.preference.PreferenceManager;

import com.jalrenix.yggdrasil.stubs.ShadowVpnServiceBuilder;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import uniffi.yggdrasil_mobile.AndroidNetworkInterface;
import uniffi.yggdrasil_mobile.UniffiWithHandle;
import uniffi.yggdrasil_mobile.YggdrasilException;
import uniffi.yggdrasil_mobile.YggdrasilMobile;
import uniffi.yggdrasil_mobile.Yggdrasil_mobileKt;
import unnamed.AppConfig;

/** The VPN service driven by the intents the app sends it, with the node stand-in behind it. */
@RunWith(RobolectricTestRunner.class)
public class YggdrasilVpnServiceTest {
    private static final String ACTION = "com.jalrenix.yggdrasil.YggdrasilVpnService.";

    private GlobalApplication app;
    private SharedPreferences prefs;
    private ServerSocket peer;
    private ServiceController<YggdrasilVpnService> controller;

    @Before
    public void setUp() throws Exception {
        // The field is static, so it is cleared before each test to keep one test from seeing
        // another's interface.
        ShadowVpnServiceBuilder.established = null;
        app = (GlobalApplication) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // generateConfig supplies a key the node accepts, so START succeeds unless a test
        // overwrites the key.
        prefs.edit().putString("private_key", Yggdrasil_mobileKt.generateConfig().getPrivateKey())
                .putBoolean("enabled", true).commit();
        // Port 0 lets the system choose a free port, and the URI below reads it back.
        peer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        AppConfig.INSTANCE.init(app);
        AppConfig.setPeers(Arrays.asList("tcp://127.0.0.1:" + peer.getLocalPort(), "!tcp://127.0.0.1:9"));
    }

    @After
    public void tearDown() throws Exception {
        // The controller exists only if a test sent at least one intent.
        if (controller != null) controller.destroy();
        peer.close();
    }

    /**
     * The first call creates the service and later calls reuse the controller. START,
     * NUDGE_ROUTER, STOP and TOGGLE therefore act on one instance, each delivered with start id 1.
     */
    private YggdrasilVpnService send(String action) {
        Intent intent = new Intent(app, YggdrasilVpnService.class).setAction(ACTION + action);
        if (controller == null) {
            controller = Robolectric.buildService(YggdrasilVpnService.class, intent).create();
        }
        return controller.withIntent(intent).startCommand(0, 1).get();
    }

    /**
     * Idles before every check so posted updates are applied, and fails after ten seconds; a 50 ms
     * sleep separates the rounds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /**
     * A plain text match on the peers JSON: it is true once any entry reports "Up":true.
     */
    private static boolean peerUp(String peersJson) {
        return peersJson.contains("\"Up\":true");
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void startBringsNodeUpBehindTheInterface() throws Exception {
        // With these settings the interface ends up with only fd00::53 as its DNS server, so the
        // unparsable entry is dropped.
        prefs.edit().putString("dns_servers", "fd00::53,not-an-address").putBoolean("enable_chrome_fix", true).commit();
        // The activity is built before START so its connectionState receives the published
        // updates.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        YggdrasilVpnService service = send("START");
        await(() -> peerUp(activity.connectionState.peersJson));

        // The address is in 200::/7 and the subnet in 300::/7; both are what the interface carries.
        byte[] address = InetAddress.getByName(activity.connectionState.ipAddress).getAddress();
        // Masking the low bit maps both 0x02 and 0x03 to 2, so this accepts any address in
        // 200::/7.
        assertEquals(2, address[0] & 0xfe);
        // The subnet's first byte must be exactly 0x03.
        assertEquals(3, InetAddress.getByName(activity.connectionState.subnet.split("/")[0]).getAddress()[0] & 0xff);
        ShadowVpnServiceBuilder tun = ShadowVpnServiceBuilder.established;
        assertEquals(1, tun.addresses.size());
        // The interface address carries a /7 suffix, which is removed before comparing it with the
        // reported address.
        assertEquals(InetAddress.getByName(activity.connectionState.ipAddress),
                InetAddress.getByName(tun.addresses.get(0).replace("/7", "")));
        assertTrue(tun.routes.containsAll(Arrays.asList("200::/7", "2001:4860:4860::8888/128")));
        assertEquals(Collections.singletonList("fd00::53"), tun.dnsServers);
        // With no apps excluded, only the app's own package bypasses the tunnel.
        assertEquals(Collections.singletonList(app.getPackageName()), tun.disallowedApps);
        assertEquals("Yggdrasil", tun.session);

        // Only the enabled peer reaches the node.
        JSONArray peers = new JSONArray(activity.connectionState.peersJson);
        assertEquals(1, peers.length());
        JSONObject up = peers.getJSONObject(0);
        assertEquals("tcp://127.0.0.1:" + peer.getLocalPort(), up.getString("URI"));
        assertTrue(activity.connectionState.connected);
        // Start puts the service in the foreground and schedules an alarm.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertNotNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void stopReleasesWhatStartTookAndPublishesDisconnected() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        YggdrasilVpnService service = send("START");
        await(() -> peerUp(app.connectionState.peersJson));
        // Accepts the node's connection to the peer so the test can later see STOP close it.
        Socket link = peer.accept();
        link.setSoTimeout(5000);
        ShadowVpnServiceBuilder tun = ShadowVpnServiceBuilder.established;
        // The multicast lock is held while the node runs and must be released by STOP.
        WifiManager.MulticastLock lock = service.multicastLock;
        assertTrue(lock.isHeld());

        // Each nudge sets the one-minute alarm again.
        long first = alarms().peekNextScheduledAlarm().triggerAtTime;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        send("NUDGE_ROUTER");
        long next = alarms().peekNextScheduledAlarm().triggerAtTime;
        // If the first alarm was due at 60 000 ms and 30 000 ms pass, a nudge that sets the alarm
        // one minute ahead lands at 90 000, which is at least first + 30 000 and at most now + 60
        // 000.
        assertTrue(next >= first + 30_000 && next <= SystemClock.elapsedRealtime() + 60_000);

        send("STOP");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tun.interfaceClosed());
        // A read of -1 means the node closed its end of the peer connection.
        assertEquals(-1, link.getInputStream().read());
        assertFalse(lock.isHeld());
        assertNull(service.mobile);
        assertNull(alarms().peekNextScheduledAlarm());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(app.connectionState.connected);
        assertFalse(activity.connectionState.connected);

        // A late nudge sets no alarm; a toggle starts again on a new interface.
        send("NUDGE_ROUTER");
        assertNull(alarms().peekNextScheduledAlarm());
        send("TOGGLE");
        assertTrue(service.running.get());
        // TOGGLE on a stopped service starts it again, and the builder records a different
        // interface object.
        assertTrue(ShadowVpnServiceBuilder.established != tun);
    }

    /** Sees the interface list the service hands to the node, and hands it on. */
    static final class Recording extends YggdrasilMobile {
        List<AndroidNetworkInterface> interfaces;

        /**
         * Wraps a clone of the real node's handle, so forwarded calls act on the same node.
         */
        Recording(YggdrasilMobile node) {
            super(UniffiWithHandle.INSTANCE, node.uniffiCloneHandle());
        }

        @Override
        public void updateNetworkInterfaces(List<AndroidNetworkInterface> list) {
            // The list is recorded before it is passed on, so the test sees exactly what the node
            // received.
            interfaces = list;
            super.updateNetworkInterfaces(list);
        }
    }

    @Test
    public void updateInterfacesParsesEntriesAndReachesTheNode() {
        YggdrasilVpnService service = send("START");
        Recording node = new Recording(service.mobile);
        service.mobile = node;

        // Each entry is name, index and '|'-separated addresses. Only three entries are kept:
        // wlan0, rmnet0 and eth0. The two-field entry, the negative index, a bare '+', 4294967296
        // and non-numeric text are dropped.
        Intent intent = new Intent(app, YggdrasilVpnService.class).setAction(ACTION + "UPDATE_INTERFACES")
                .putExtra("interfaces", new String[]{
                        "wlan0,3,fe80::1|fe80::2", "rmnet0,4294967295,", "eth0,+5,fe80::5",
                        "two,fields", "neg,-1,fe80::3", "plus,+,fe80::4", "wide,4294967296,fe80::6", "text,x1,fe80::7"});
        // The intent goes to the already running service, with start id 2.
        controller.withIntent(intent).startCommand(0, 2);

        List<AndroidNetworkInterface> got = node.interfaces;
        assertEquals(3, got.size());
        assertEquals("wlan0", got.get(0).getName());
        assertEquals(3, got.get(0).getIndex());
        assertEquals(Arrays.asList("fe80::1", "fe80::2"), got.get(0).getAddrs());
        assertEquals("rmnet0", got.get(1).getName());
        // 4294967295, the largest unsigned 32-bit value, comes through as the int -1.
        assertEquals(-1, got.get(1).getIndex());
        // An empty address field gives an empty list.
        assertEquals(Collections.emptyList(), got.get(1).getAddrs());
        // A leading '+' is accepted, so "+5" becomes 5.
        assertEquals(5, got.get(2).getIndex());
    }

    @Test
    public void badKeyComesBackAsYggdrasilException() {
        prefs.edit().putString("private_key", "abc").commit();
        // Walks the cause chain from the thrown exception down to the YggdrasilException.
        Throwable error = assertThrows(RuntimeException.class, () -> send("START"));
        while (!(error instanceof YggdrasilException)) error = error.getCause();
        assertTrue(error.getMessage(), error.getMessage().contains("invalid private key"));
        // A rejected key leaves no interface established.
        assertNull(ShadowVpnServiceBuilder.established);
    }
}
