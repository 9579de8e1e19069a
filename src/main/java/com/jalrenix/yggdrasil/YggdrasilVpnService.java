/*
 * Runs the Yggdrasil mesh node as an Android VPN. onStartCommand dispatches intent actions to
 * startTunnel, stopTunnel, peer retries, router nudges and network-interface updates. startTunnel
 * turns preferences into a YggdrasilConfig and starts a YggdrasilMobile node. It then builds the
 * VPN interface from the node's address and MTU plus split-tunnel, CKR and DNS settings, and hands
 * the descriptor to the node. The running flag gates start and stop so each runs once per cycle,
 * and the node, lock and thread fields are meant to be live only between them; while running, a
 * self-rescheduling alarm resends the nudge action until stopTunnel cancels it.
 */
package com.jalrenix.yggdrasil;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.SystemClock;
import android.system.OsConstants;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import kotlin.text.StringsKt;

import uniffi.yggdrasil_mobile.AndroidNetworkInterface;
import uniffi.yggdrasil_mobile.CkrRemoteSubnet;
import uniffi.yggdrasil_mobile.MulticastInterfaceConfig;
import uniffi.yggdrasil_mobile.TunnelRoutingConfig;
import uniffi.yggdrasil_mobile.YggdrasilConfig;
import uniffi.yggdrasil_mobile.YggdrasilMobile;
import uniffi.yggdrasil_mobile.Yggdrasil_mobileKt;

import unnamed.AddressPrefix;
import unnamed.AppConfig;
import unnamed.AppHelpers;
import unnamed.AppUtils;
import unnamed.ConnectionState;
import unnamed.NamedThread;
import unnamed.NoOpStateListener;
import unnamed.RouteConfig;
import unnamed.StateWatcher;
import unnamed.StringUtils;
import unnamed.TileState;
import unnamed.VpnBuilderCompat;
import unnamed.ExpiredLicense;

public class YggdrasilVpnService extends VpnService {

    public static final String TAG = "YggdrasilVpnService";

    /**
     * Intent actions handled by onStartCommand; an intent that carries no action is treated as
     * ACTION_STOP.
     */
    private static final String ACTION_TOGGLE = "com.jalrenix.yggdrasil.YggdrasilVpnService.TOGGLE";
    private static final String ACTION_STOP = "com.jalrenix.yggdrasil.YggdrasilVpnService.STOP";
    private static final String ACTION_CONNECT = "com.jalrenix.yggdrasil.YggdrasilVpnService.CONNECT";
    private static final String ACTION_NUDGE_ROUTER = "com.jalrenix.yggdrasil.YggdrasilVpnService.NUDGE_ROUTER";
    private static final String ACTION_UPDATE_INTERFACES = "com.jalrenix.yggdrasil.YggdrasilVpnService.UPDATE_INTERFACES";
    /**
     * Sent by stopTunnel with no extras, just before the state-change broadcast.
     */
    private static final String ACTION_STATE_MESSAGE = "com.jalrenix.yggdrasil.YggdrasilVpnService.STATE_MESSAGE";
    /**
     * Local broadcast sent by startTunnel and stopTunnel with a "state" extra of "enabled" or
     * "disabled".
     */
    private static final String ACTION_STATE_CHANGED = "com.jalrenix.yggdrasil.YggStateReceiver.STATE";

    public AppConfig settings;
    /**
     * Handed to each YggdrasilMobile created in startTunnel.
     */
    public final NoOpStateListener stateListener = new NoOpStateListener();
    /**
     * Acquired in startTunnel and released in stopTunnel; wakeLock is only created when the
     * keep_awake preference is on, so it may stay null for a whole session.
     */
    public WifiManager.MulticastLock multicastLock;
    public PowerManager.WakeLock wakeLock;
    public NamedThread tunnelThread;
    /**
     * Node handle, assigned in startTunnel and set back to null by stopTunnel, which is why the
     * uses in onStartCommand check for null first.
     */
    public YggdrasilMobile mobile;
    /**
     * Start/stop gate: startTunnel flips it false to true and stopTunnel true to false with
     * compareAndSet, so repeated or concurrent calls after the first do nothing.
     */
    public final AtomicBoolean running = new AtomicBoolean();

    @Override
    public final void onCreate() {
        super.onCreate();
        // The shared AppConfig is initialised with the application context here, before any start
        // command reaches startTunnel, which reads AppConfig.prefs and its route accessors.
        settings = AppConfig.INSTANCE;
        settings.init(getApplicationContext());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // stopTunnel returns at once when running is false, so destroying an idle service does no
        // extra work.
        stopTunnel();
    }

    @Override
    public final void onRevoke() {
        Log.i(TAG, "VPN revoked by system (another VPN took over or user disabled)");
        // Tears the tunnel down when the system takes the VPN away; the running flag keeps a later
        // onDestroy from stopping a second time.
        stopTunnel();
        super.onRevoke();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts a sticky service; such a restart ends
        // here without starting the tunnel.
        if (intent == null) {
            Log.d(TAG, "Intent is null");
            return Service.START_NOT_STICKY;
        }
        // Read up front but only consulted for actions that fall through the switch, i.e. any
        // action other than the five handled ones.
        boolean enabled = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("enabled", false);
        String action = intent.getAction();
        // With no action the intent is handled as a stop, so a bare intent never starts the VPN.
        if (action == null) action = ACTION_STOP;
        switch (action) {
            case ACTION_TOGGLE -> {
                Log.d(TAG, "Toggling...");
                // Toggle starts when idle (sticky, so the system may restart the service) and
                // stops when running (not sticky).
                if (!running.get()) {
                    startTunnel();
                    return Service.START_STICKY;
                } else {
                    stopTunnel();
                    return Service.START_NOT_STICKY;
                }
            }
            case ACTION_STOP -> {
                Log.d(TAG, "Stopping...");
                stopTunnel();
                return Service.START_NOT_STICKY;
            }
            // Starts when idle; when already running it only asks the node to retry its peers
            // right away. Both paths return sticky.
            case ACTION_CONNECT -> {
                Log.d(TAG, "Connecting...");
                if (!running.get()) {
                    startTunnel();
                    return Service.START_STICKY;
                } else if (running.get() && mobile != null) {
                    mobile.retryPeersNow();
                }
                return Service.START_STICKY;
            }
            case ACTION_NUDGE_ROUTER -> {
                // The nudge action re-arms scheduleNudge after forcing a router refresh, forming a
                // roughly one-minute loop that ends when stopTunnel cancels the alarm or running
                // is false.
                if (!running.get()) {
                    // Alarm fired after the VPN was stopped; ignore it.
                    return Service.START_STICKY;
                }
                if (mobile != null) {
                    mobile.forceRouterRefresh();
                }
                scheduleNudge();
                return Service.START_STICKY;
            }
            case ACTION_UPDATE_INTERFACES -> {
                if (!running.get()) {
                    return Service.START_STICKY;
                }
                // Each array entry describes one interface; the action is ignored while stopped or
                // when the extra is missing.
                String[] names = intent.getStringArrayExtra("interfaces");
                if (names == null) {
                    return Service.START_STICKY;
                }
                List<AndroidNetworkInterface> ifaces = new ArrayList<>();
                for (String entry : names) {
                    // Format: "name,index,address|address|..."
                    List<String> parts = StringsKt.split(entry, new String[]{","}, false, 0);
                    // Entries with fewer than three comma parts are dropped; any parts after the
                    // third are ignored.
                    if (parts.size() >= 3) {
                        String name = parts.get(0);
                        String indexText = parts.get(1);
                        // Parse the index as an unsigned 32-bit number; entries that don't parse are skipped.
                        int length = indexText.length();
                        // An empty index is invalid; a leading '+' is skipped, but a lone "+" or
                        // any other first char below '0', such as '-', rejects the entry.
                        boolean valid = length != 0;
                        int pos = 0;
                        if (valid) {
                            char first = indexText.charAt(0);
                            if (first < '0') {
                                if (length == 1 || first != '+') {
                                    valid = false;
                                }
                                pos = 1;
                            }
                        }
                        int addressIndex = 0;
                        while (valid && pos < length) {
                            int digit = Character.digit((int) indexText.charAt(pos), 10);
                            // 429496729 is the largest value that can be multiplied by 10 without
                            // passing 2^32, and the wrap check below catches the last digit. E.g.
                            // "42" gives 4, then 40+2=42; "4294967296" reaches 4294967290+6, wraps
                            // to 0 and is rejected, while "4294967295" is accepted and stored as
                            // int -1.
                            if (digit < 0 || Integer.compareUnsigned(addressIndex, 429496729) > 0) {
                                valid = false;
                                break;
                            }
                            int shifted = addressIndex * 10;
                            addressIndex = digit + shifted;
                            if (Integer.compareUnsigned(addressIndex, shifted) < 0) {
                                valid = false;
                                break;
                            }
                            pos++;
                        }
                        if (valid) {
                            // An empty third part gives no addresses rather than a single empty
                            // string.
                            List<String> addresses = parts.get(2).length() > 0
                                    ? StringsKt.split(parts.get(2), new String[]{"|"}, false, 0) : Collections.emptyList();
                            ifaces.add(new AndroidNetworkInterface(name, addressIndex, addresses, null));
                        }
                    }
                }
                Log.d(TAG, "Updating network interfaces: " + ifaces.stream().map(AndroidNetworkInterface::getName).collect(Collectors.toList()));
                if (mobile != null) {
                    // The whole parsed list is passed even when empty, for example when every
                    // entry was invalid.
                    mobile.updateNetworkInterfaces(ifaces);
                }
                return Service.START_STICKY;
            }
            default -> {}
        }
        // Any unrecognised action starts the tunnel only when the enabled preference is true.
        if (!enabled) {
            Log.d(TAG, "Service is disabled");
            return Service.START_NOT_STICKY;
        }
        Log.d(TAG, "Starting...");
        startTunnel();
        return Service.START_STICKY;
    }

    public final void scheduleNudge() {
        // Schedules one ACTION_NUDGE_ROUTER delivery to this service a minute from now; the nudge
        // handler calls this again to keep the loop going.
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        PendingIntent pi = createNudgeIntent();
        // ELAPSED_REALTIME_WAKEUP counts time spent asleep and wakes the device, and the
        // AllowWhileIdle variants still fire during Doze.
        long when = SystemClock.elapsedRealtime() + 60_000L;
        try {
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, when, pi);
        } catch (SecurityException se) {
            // Exact alarms not permitted; fall back to an inexact one.
            Log.w(TAG, "setExactAndAllowWhileIdle denied, falling back: " + se);
            // The inexact variant may fire later than one minute but needs no exact-alarm
            // permission.
            am.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, when, pi);
        }
    }

    public final PendingIntent createNudgeIntent() {
        // Rebuilt identically on every call, so the PendingIntent passed to cancel in stopTunnel
        // matches the one scheduled; FLAG_UPDATE_CURRENT reuses an existing PendingIntent instead
        // of creating another.
        Intent i = new Intent(this, YggdrasilVpnService.class);
        i.setAction(ACTION_NUDGE_ROUTER);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android S on, a PendingIntent must state its mutability explicitly.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From O on a helper builds the PendingIntent; older releases target the service
            // directly with a fixed request code.
            return AppHelpers.createForegroundIntent(this, i, flags);
        } else {
            return PendingIntent.getService(this, 1497843538, i, flags);
        }
    }

    public final void startTunnel() {
        try {
            // Only the first caller proceeds; a start while already running returns at once.
            if (!running.compareAndSet(false, true)) {
                return;
            }

            // Foreground promotion happens before any slow work, since a service started in the
            // foreground has to call startForeground promptly.
            Notification notification = AppUtils.buildServiceNotification(this, TileState.Enabled);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                VpnBuilderCompat.startForegroundCompat(this, notification);
            } else {
                startForeground(1000, notification);
            }

            // With an expired license the enabled preference is cleared so later fall-through
            // starts are refused, a notification is posted, and stopTunnel runs with running
            // already true, undoing the foreground state even though no node was created. A
            // failure to post only logs.
            if (AppUtils.getLicenseState(this) instanceof ExpiredLicense) {
                Log.i(TAG, "Trial/license expired — refusing to enable VPN");
                PreferenceManager.getDefaultSharedPreferences(getBaseContext())
                        .edit().putBoolean("enabled", false).apply();
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                try {
                    nm.notify(1001, AppUtils.buildLicenseNotification(this));
                } catch (Exception e) { Log.w(TAG, "Could not post license notification: " + e); }
                stopTunnel();
                return;
            }

            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            multicastLock = wifiManager.createMulticastLock("Yggdrasil");
            // Not reference counted, so the single release in stopTunnel frees it.
            multicastLock.setReferenceCounted(false);
            multicastLock.acquire();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            if (prefs.getBoolean("keep_awake", false)) {
                PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Yggdrasil:VpnService");
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire();
            }

            mobile = new YggdrasilMobile(this.stateListener);

            SharedPreferences prefs2 = AppConfig.prefs;
            String privateKey = prefs2.getString("private_key", "");
            List<String> peersList = AppConfig.getPeers()
                    .stream()
                    .filter(s -> !s.startsWith("!"))
                    .map(StringUtils::normalize)
                    .collect(Collectors.toList());

            // The node listens only on the loopback address.
            List<String> listenList = Collections.singletonList("tcp://127.0.0.1:32768");

            // Beacon and listen default to true when the preferences are unset.
            boolean beacon = prefs2.getBoolean("multicast_beacon", true);
            boolean listen = prefs2.getBoolean("multicast_listen", true);
            String password = prefs2.getString("multicast_password", "");
            List<MulticastInterfaceConfig> multicastList = Collections.singletonList(
                    new MulticastInterfaceConfig(
                            "*",
                            beacon,
                            listen,
                            (short) 0,
                            (byte) 0,
                            password,
                            null
                    )
            );

            String nodeName = prefs2.getString("node_info_name", "");

            // Build the CKR tunnel routing config from the enabled routes.
            boolean ckrEnabled = AppConfig.isRoutingEnabled();
            // Addresses of every enabled route, concatenated in route order.
            List<String> tunnelAddrs = new ArrayList<>();
            for (RouteConfig r : AppConfig.getRouteConfigs()) {
                if (!r.enabled) continue;
                tunnelAddrs.addAll(r.ipAddresses);
            }
            // One remote subnet per enabled route, pairing its public key with its CIDR list.
            List<CkrRemoteSubnet> ckrRemoteSubnets = AppConfig.getRouteConfigs().stream()
                    .filter(r -> r.enabled)
                    .map(r -> new CkrRemoteSubnet(r.publicKey, r.cidrs))
                    .collect(Collectors.toList());
            TunnelRoutingConfig tunnelRouting = new TunnelRoutingConfig(
                    ckrEnabled,
                    "",
                    tunnelAddrs,
                    ckrRemoteSubnets
            );

            // Group password and license token; both are optional.
            String groupPw = prefs2.getString("group_password", "");
            // A missing group password becomes an empty string, while an empty or missing license
            // token becomes null.
            if (groupPw == null) groupPw = "";
            String licToken = prefs2.getString("license_token", "");
            if (licToken == null || licToken.isEmpty()) licToken = null;

            YggdrasilConfig startupConfig = new YggdrasilConfig(
                    privateKey,
                    peersList,
                    listenList,
                    65535L,
                    multicastList,
                    nodeName,
                    tunnelRouting,
                    groupPw,
                    licToken,
                    null
            );
            Log.d(TAG, "Starting with peers: " + startupConfig.getPeers());
            // The node is started here, before the builder below reads its address and MTU.
            mobile.start(startupConfig);
            mobile.startMulticast();

            String ipv6 = mobile.getAddressString();

            // The node address gets a /7 prefix and 200::/7 is routed in. allowFamily(AF_INET)
            // lets IPv4 traffic flow outside the VPN rather than be blocked, allowBypass lets apps
            // opt out of the VPN, and setBlocking(false) makes the descriptor non-blocking.
            Builder builder = new Builder()
                    .addAddress(ipv6, 7)
                    .addRoute("200::", 7)
                    .addRoute("2000::", 128)
                    .allowFamily(OsConstants.AF_INET)
                    .allowBypass()
                    .setBlocking(false)
                    .setMtu((int) mobile.getMtu())
                    .setSession("Yggdrasil");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                VpnBuilderCompat.configureForQ(builder);
            }

            try {
                // Never include yggdrasil itself in VPN
                builder.addDisallowedApplication(getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(TAG, "Could not exclude self from VPN: " + e);
            }

            // Split tunneling: apps the user has excluded are added to the disallowed set;
            // everything else passes through the tunnel.
            Set<String> defaultExcluded = Collections.emptySet();
            Set<String> excluded = prefs.getStringSet("excluded_apps", defaultExcluded);
            // A null set from the preferences is treated as empty.
            for (String pkg : excluded != null ? excluded : defaultExcluded) {
                // Our own package is already excluded above.
                if (pkg.equals(getPackageName())) continue;
                try {
                    builder.addDisallowedApplication(pkg);
                    Log.i(TAG, "Split tunnel: excluding " + pkg + " from VPN");
                } catch (PackageManager.NameNotFoundException e) {
                    // App got uninstalled — just note it.
                    Log.w(TAG, "Split tunnel: excluded app no longer installed: " + pkg);
                }
            }

            // CKR: assign tunnel addresses and route remote subnet prefixes through this
            // VPN interface.
            if (AppConfig.isRoutingEnabled()) {
                for (String cidr : startupConfig.getTunnelRouting().getIpAddresses()) {
                    String addr;
                    int prefix;
                    if (cidr.indexOf('/') >= 0) {
                        AddressPrefix parsed = parseCidr(cidr);
                        if (parsed == null) continue;
                        addr = (String) parsed.address;
                        prefix = ((Number) parsed.prefixLength).intValue();
                    } else {
                        addr = cidr;
                        prefix = cidr.indexOf(':') >= 0 ? 128 : 32;
                    }
                    try {
                        builder.addAddress(addr, prefix);
                        Log.i(TAG, "CKR: assigning tunnel address " + cidr);
                    } catch (Exception e) {
                        Log.w(TAG, "CKR: invalid tunnel address '" + cidr + "': " + e);
                    }
                }
                // Routes come from the expanded CKR CIDRs; entries parseCidr rejects are skipped
                // and builder errors only log.
                for (String cidr : Yggdrasil_mobileKt.expandCkrCidrs(startupConfig.getTunnelRouting())) {
                    AddressPrefix parsed = parseCidr(cidr);
                    if (parsed == null) continue;
                    try {
                        builder.addRoute((String) parsed.address, ((Number) parsed.prefixLength).intValue());
                        Log.i(TAG, "CKR: routing " + cidr + " into tunnel");
                    } catch (Exception e) {
                        Log.w(TAG, "CKR: failed to add route '" + cidr + "': " + e);
                    }
                }
            }

            // Set DNS servers
            String dns_servers = prefs.getString("dns_servers", "");
            if (!dns_servers.isEmpty()) {
                List<String> servers = StringsKt.split(dns_servers, new String[]{","}, false, 0);
                if (!servers.isEmpty()) {
                    for (String server : servers) {
                        Log.i(TAG, "Using DNS server " + server);
                        try {
                            builder.addDnsServer(server);
                        } catch (IllegalArgumentException e) {
                            Log.e(TAG, "Error setting DNS server " + server);
                        }
                    }
                }
            }

            // Chrome fix: route 2001:4860:4860::8888 into the tunnel
            if (prefs.getBoolean("enable_chrome_fix", false)) {
                // Routes only that single IPv6 host address into the tunnel.
                builder.addRoute("2001:4860:4860::8888", 128);
            }

            // establish returns null when the app is not prepared for VPN or the VPN was revoked;
            // in that case stopTunnel stops the node that was already started.
            ParcelFileDescriptor tunnel = builder.establish();
            if (tunnel == null || !tunnel.getFileDescriptor().valid()) {
                stopTunnel();
                return;
            }
            // detachFd passes ownership of the descriptor to the node, so the ParcelFileDescriptor
            // will no longer close it.
            this.mobile.startTun(tunnel.detachFd());
            // Kept in tunnelThread so stopTunnel can interrupt it.
            tunnelThread = AppUtils.startNamedThread(null, new StateWatcher(this, 2), 31);
            // First nudge; later ones are scheduled from the nudge handler.
            scheduleNudge();

            // Declaring that we are connected - refresh locally stored state
            Application app = YggdrasilVpnService.this.getApplication();
            GlobalApplication application = (GlobalApplication) app;
            // The stored state on GlobalApplication is updated before "enabled" is broadcast to
            // local receivers.
            application.connectionState = new ConnectionState(30, true);
            Intent i = new Intent(ACTION_STATE_CHANGED);
            i.putExtra("state", "enabled");
            LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        } catch (Throwable e) {
            // Any failure, checked or not, is rethrown unchanged via sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    public final void stopTunnel() {
        try {
            // Only the first caller after a start proceeds.
            if (!running.compareAndSet(true, false)) {
                return;
            }

            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Cancel matches the scheduled nudge because createNudgeIntent rebuilds the same
            // intent and flags.
            if (am != null) am.cancel(createNudgeIntent());

            if (mobile != null) {
                // The TUN side stops before the node itself, and the reference is then cleared so
                // later intents find no node.
                mobile.stopTun();
            }

            if (mobile != null) {
                mobile.stop();
            }
            mobile = null;

            if (tunnelThread != null) {
                tunnelThread.interrupt();
                tunnelThread = null;
            }

            Application app = YggdrasilVpnService.this.getApplication();
            GlobalApplication application = (GlobalApplication) app;
            // Stored state is set to disconnected before the two local broadcasts go out.
            application.connectionState = new ConnectionState(30, false);

            // Declaring that we are disconnected now.
            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(this);
            broadcaster.sendBroadcast(new Intent(ACTION_STATE_MESSAGE));
            Intent i = new Intent(ACTION_STATE_CHANGED);
            i.putExtra("state", "disabled");
            broadcaster.sendBroadcast(i);

            // true removes the notification along with the foreground status.
            stopForeground(true);

            stopSelf();

            // Locks are released last; the wake lock only when held, since it may never have been
            // created.
            if (multicastLock != null) {
                multicastLock.release();
            }
            multicastLock = null;
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static AddressPrefix parseCidr(String s) {
        int slash = s.indexOf('/');
        if (slash <= 0 || slash == s.length() - 1) return null;
        String addr = s.substring(0, slash);
        Integer prefix = StringsKt.toIntOrNull(s.substring(slash + 1));
        if (prefix == null) return null;
        return new AddressPrefix(addr, prefix);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the throwable leaves unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(e), but nothing is
        // ever returned.
        throw (T) thrown;
    }
}
