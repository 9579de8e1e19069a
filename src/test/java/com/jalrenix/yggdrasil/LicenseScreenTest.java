/*
 * Tests the licence state that AppUtils.getLicenseState works out from the package's first install
 * time, a stored time watermark and an optional stored token, as seen on the licence screen and by
 * the VPN service. installedDaysAgo rewrites the install time that Robolectric's package manager
 * reports, which lets each test choose how far into the trial it is. openLicense starts
 * MainActivity with the open_license extra, which lands on the licence screen. Each test writes
 * the preferences it needs before reading any state.
 */
package com.jalrenix.yggdrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppUtils;
import unnamed.ExpiredLicense;
import unnamed.TrialState;
import uniffi.yggdrasil_mobile.Yggdrasil_mobileKt;

/** Licence screen, redeem, and the expired-licence refusal. */
@RunWith(RobolectricTestRunner.class)
public class LicenseScreenTest {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long DAY = 86_400_000L;
    Context context;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    void installedDaysAgo(double days) {
        // Fractional days are allowed: 4.5 days becomes 4.5 × 86,400,000 = 388,800,000 ms
        // subtracted from the current time.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .firstInstallTime = System.currentTimeMillis() - (long) (days * DAY);
    }

    MainActivity openLicense() {
        Intent intent = new Intent(context, MainActivity.class).putExtra("open_license", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Drains the main looper so the licence screen has finished showing its state before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void redeemShowsFailureAndStoresNoToken() throws Exception {
        installedDaysAgo(4.5);
        prefs.edit().putString("private_key", Yggdrasil_mobileKt.generateConfig().getPrivateKey()).commit();
        MainActivity activity = openLicense();
        // The expected day counts across these tests (1 day elapsed gives 19, 4.5 gives 16, 18
        // gives 2 in MainActivityTest) fit twenty days minus the whole days elapsed.
        assertEquals(activity.getString(R.string.license_status_trial, 16), text(activity, R.id.licenseStateLabel));
        int closedPort;
        // Binding port 0 makes the system pick a free port; try-with-resources closes the socket
        // again, leaving a known port on which nothing listens.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The request stays on this machine: the JVM sends it through a proxy on 127.0.0.1,
        // whose port is closed.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(closedPort));
        try {
            ((EditText) activity.findViewById(R.id.licenseCodeEntry)).setText(" CODE-1 ");
            activity.findViewById(R.id.redeemButton).performClick();
            // The properties are cleared only once the request has ended.
            while (!activity.findViewById(R.id.redeemButton).isEnabled()) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        // The failure label carries the exception text "Connection refused" that comes from the
        // closed proxy port.
        assertEquals(activity.getString(R.string.license_redeem_failed, "Connection refused"), text(activity, R.id.redeemResultLabel));
        assertEquals("", prefs.getString("license_token", ""));
        // A failed redeem stores no token and leaves the trial in force.
        assertTrue(AppUtils.getLicenseState(context) instanceof TrialState);
    }

    @Test
    public void expiredTrialRefusesStartAndPostsNotification() {
        // Twenty-one days since install puts the trial past its end.
        installedDaysAgo(21);
        prefs.edit().putBoolean("enabled", true).commit();
        // The service is created and sent the START action directly, as if it had been started,
        // with no activity involved.
        Robolectric.buildService(YggdrasilVpnService.class,
                new Intent("com.jalrenix.yggdrasil.YggdrasilVpnService.START")).create().startCommand(0, 1);
        // The service turns the enabled preference off instead of starting the node.
        assertFalse(prefs.getBoolean("enabled", true));
        // The notification is read back by the id the service posts it under; its content intent
        // must carry open_license, so tapping it opens the licence screen.
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1001);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(opens.getBooleanExtra("open_license", false));

        MainActivity activity = openLicense();
        assertEquals(activity.getString(R.string.license_status_expired), text(activity, R.id.licenseStateLabel));
        // Switches to the status screen directly, without the navigation bar; its banner must show
        // the expired text there as well.
        activity.showFragment(R.id.nav_main);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.license_banner_expired), text(activity, R.id.licenseBanner));
    }

    @Test
    public void watermarkAndRejectedToken() {
        installedDaysAgo(1);
        SharedPreferences license = context.getSharedPreferences("license", 0);
        // A clock set back does not lengthen the trial: the highest time seen counts.
        license.edit().putLong("time_watermark", System.currentTimeMillis() + 20 * DAY).commit();
        // The watermark, twenty days ahead of now, is taken as the current time, so an install one
        // day ago counts as 21 days old and the licence is expired.
        assertEquals(ExpiredLicense.INSTANCE, AppUtils.getLicenseState(context));
        // Clearing the licence preferences removes the watermark, and the trial again shows 19
        // days left.
        license.edit().clear().commit();
        assertEquals(new TrialState(19), AppUtils.getLicenseState(context));
        // A stored token that the verifier rejects leaves the trial in force.
        prefs.edit().putString("private_key", Yggdrasil_mobileKt.generateConfig().getPrivateKey())
                .putString("license_token", "dG9rZW4=").commit();
        // TrialState is compared by value, so a fresh TrialState(19) matches the state that was
        // computed.
        assertEquals(new TrialState(19), AppUtils.getLicenseState(context));
    }
}
