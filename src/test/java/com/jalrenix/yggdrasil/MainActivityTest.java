/*
 * Covers MainActivity's bottom navigation, back handling, toolbar menu items, the
 * battery-optimisation snackbar, the power button and the status screen. Tests build the activity
 * with Robolectric, reach straight into its fields (the fragment map, the current navigation id,
 * the navigation bar, the toolbar and its menu items) and then check views and started intents.
 * Connection state reaches the screens the way the service sends it: publish sets
 * GlobalApplication.connectionState and then sends the local STATE_MESSAGE broadcast. Licence
 * tests move the reported install time back to choose between the trial and the expired state.
 */
package com.jalrenix.yggdrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.BaseSnackbar;
import unnamed.ConnectionState;
import unnamed.DnsFragment;
import unnamed.InfoFragment;
import unnamed.LicenseFragment;
import unnamed.PeersFragment;
import unnamed.SnackbarCallback;
import unnamed.SnackbarQueue;
import unnamed.StatusFragment;
import unnamed.ToolsFragment;

/** The main window, the power button and the status screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Prefix of the service's intent actions; START, STOP and STATE_MESSAGE are appended to it
     * below.
     */
    private static final String SERVICE = "com.jalrenix.yggdrasil.YggdrasilVpnService.";

    private static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static MainActivity launch() {
        return launch(new Intent());
    }

    private static void idle() {
        // Runs main-looper tasks that fall due within the next second, so work posted with a delay
        // of up to a second also runs, which a plain idle would leave queued.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static StatusFragment status(MainActivity activity) {
        // Fragments are kept in a map keyed by navigation item id; the status screen is stored
        // under nav_main.
        return (StatusFragment) activity.fragments.get(R.id.nav_main);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Expires the trial through the package's install time, as the package manager reports it. */
    private static void installedDaysAgo(Context context, int days) {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .firstInstallTime = System.currentTimeMillis() - Duration.ofDays(days).toMillis();
    }

    @Test
    public void navItemsShowTheirScreensAndBackReturnsToStatus() {
        MainActivity activity = launch();
        // The three arrays are parallel: index i pairs a navigation id with the fragment class and
        // the toolbar title expected for it; the status screen's title is the app name, not a nav
        // string.
        int[] ids = {R.id.nav_peers, R.id.nav_dns, R.id.nav_tools, R.id.nav_info, R.id.nav_main};
        Class<?>[] types = {PeersFragment.class, DnsFragment.class, ToolsFragment.class, InfoFragment.class, StatusFragment.class};
        int[] titles = {R.string.nav_peers, R.string.nav_dns, R.string.nav_tools, R.string.nav_info, R.string.app_name};
        for (int i = 0; i < ids.length; i++) {
            activity.bottomNav.setSelectedItemId(ids[i]);
            idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
            assertTrue(types[i].isInstance(shown));
            assertEquals(activity.getString(titles[i]), activity.toolbar.getTitle().toString());
        }
        // Selecting peers again must show the very same fragment instance, so screens are reused
        // from the map rather than built anew.
        Fragment peers = activity.fragments.get(R.id.nav_peers);
        activity.bottomNav.setSelectedItemId(R.id.nav_peers);
        idle();
        assertSame(peers, activity.getSupportFragmentManager().findFragmentById(R.id.nav_host));

        // The first back press from another screen returns to status without finishing; a second
        // press on status then finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.nav_main, activity.currentNavId);
        assertEquals(R.id.nav_main, activity.bottomNav.getSelectedItemId());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void batterySnackbarAllowAsksForTheExemption() {
        SnackbarQueue.instance = null; // the queue is static: earlier tests' snackbars stay in it
        MainActivity activity = launch();
        idle();
        SnackbarQueue queue = SnackbarQueue.getInstance();
        // The queue's current entry holds its callback behind get(), and the snackbar is reached
        // through that callback.
        BaseSnackbar snackbar = ((SnackbarCallback) queue.current.callback.get()).snackbar;
        // The battery snackbar appears at launch without any user action.
        assertTrue(snackbar.contentView.isAttachedToWindow());
        assertEquals(activity.getString(R.string.add_to_power_exceptions), snackbar.contentLayout.getMessageView().getText().toString());

        // The action button starts the system request to ignore battery optimisations for this
        // package; after idling, the snackbar is detached and the queue has no current entry.
        snackbar.contentLayout.getActionView().performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", asked.getAction());
        assertEquals("package:" + activity.getPackageName(), asked.getDataString());
        idle();
        assertNull(snackbar.contentView.getParent());
        assertNull(queue.current);
    }

    @Test
    public void openLicenseExtraAndMenuItemsOnlyOnPublicPeers() {
        // The open_license extra opens the licence screen directly at launch.
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN).putExtra("open_license", true));
        assertTrue(activity.fragments.get(R.id.nav_license) instanceof LicenseFragment);
        assertEquals(activity.getString(R.string.nav_license), activity.toolbar.getTitle().toString());
        // The submit item is hidden on the licence screen; the next lines show that both submit
        // and refresh become visible on the public peers screen.
        assertFalse(activity.submitItem.isVisible());

        activity.showFragment(R.id.nav_public_peers);
        assertTrue(activity.submitItem.isVisible());
        assertTrue(activity.refreshItem.isVisible());
        // onNewIntent with the extra switches a running activity to the licence screen, which
        // hides the refresh item again.
        activity.onNewIntent(new Intent().putExtra("open_license", true));
        assertEquals(R.id.nav_license, activity.currentNavId);
        assertFalse(activity.refreshItem.isVisible());
        // Back from the licence screen returns to status, as from any other non-status screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(activity.fragments.get(R.id.nav_main) instanceof StatusFragment);
        assertEquals(R.id.nav_main, activity.currentNavId);
    }

    @Test
    public void powerButtonAsksConsentThenStartsAndStops() {
        MainActivity activity = launch();
        // A non-null prepare result means VPN consent is still needed: the click starts that
        // intent for a result and starts no service yet.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        activity.findViewById(R.id.powerButton).performClick();
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("consent", consent.getAction());
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());

        // Only a RESULT_OK answer to the consent request starts the service and sets enabled to
        // true.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        assertEquals(SERVICE + "START", shadowOf(activity.getApplication()).getNextStartedService().getAction());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("enabled", false));

        // A published state whose first argument is true makes the next click stop the service and
        // clear enabled.
        publish(activity, new ConnectionState(true, "", "", "", "[]"));
        activity.findViewById(R.id.powerButton).performClick();
        assertEquals(SERVICE + "STOP", shadowOf(activity.getApplication()).getNextStartedService().getAction());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("enabled", true));

        ShadowVpnService.setPrepareResult(null);
        // With prepare returning null no consent is needed, so after this different state is
        // published the click starts the service straight away.
        publish(activity, new ConnectionState(31, false));
        activity.findViewById(R.id.powerButton).performClick();
        assertEquals(SERVICE + "START", shadowOf(activity.getApplication()).getNextStartedService().getAction());
    }

    @Test
    public void expiredTrialShowsRedBannerAndPowerOpensLicence() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Twenty-one days since install means the trial has expired: the banner is red and the
        // power button opens the licence screen instead of starting the service.
        installedDaysAgo(app, 21);
        MainActivity activity = launch();
        assertEquals(activity.getString(R.string.license_banner_expired), text(activity, R.id.licenseBanner));
        assertEquals(activity.getColor(android.R.color.holo_red_dark), status(activity).licenseBanner.getCurrentTextColor());

        activity.findViewById(R.id.powerButton).performClick();
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
        assertEquals(R.id.nav_license, activity.currentNavId);
    }

    @Test
    public void trialBannerCountsDaysAndOpensLicence() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Eighteen days since install leaves 2 days of trial; the banner is orange and tapping it
        // opens the licence screen.
        installedDaysAgo(app, 18);
        MainActivity activity = launch();
        TextView banner = activity.findViewById(R.id.licenseBanner);
        assertEquals(activity.getString(R.string.license_status_trial, 2), banner.getText().toString());
        assertEquals(activity.getColor(android.R.color.holo_orange_dark), banner.getCurrentTextColor());
        banner.performClick();
        assertEquals(R.id.nav_license, activity.currentNavId);
    }

    /**
     * The state is stored before the broadcast is sent; the receivers are expected to read the
     * application field when it arrives, so the reverse order would show the old state.
     */
    private static void publish(MainActivity activity, ConnectionState state) {
        ((GlobalApplication) activity.getApplication()).connectionState = state;
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(SERVICE + "STATE_MESSAGE"));
        idle();
    }

    @Test
    public void publishedStateDrivesStatusScreenAndTapCopies() {
        MainActivity activity = launch();
        StatusFragment status = status(activity);
        assertEquals(activity.getString(R.string.main_disabled), text(activity, R.id.statusLabel));
        // Before any state has been published, the address is hidden and the power button uses its
        // disabled drawable.
        assertEquals(View.GONE, activity.findViewById(R.id.ipAddressValue).getVisibility());
        assertEquals(R.drawable.power_button_disabled, shadowOf(status.powerButton.getBackground()).getCreatedFromResId());

        // Inbound peers from this machine are not counted, nor peers without an address.
        String peers = "[{\"IP\":\"200::1\",\"URI\":\"tcp://127.0.0.1:4000\",\"Inbound\":true},"
                + "{\"IP\":\"200::2\",\"URI\":\"tls://[::1]:4001\",\"Inbound\":true},"
                + "{\"IP\":\"\",\"URI\":\"tcp://peer.test:4002\"},"
                + "{\"IP\":\"200::4\",\"URI\":\"tcp://localhost:4003\",\"Inbound\":true}]";
        publish(activity, new ConnectionState(true, "200:aa::1", "300:aa::/64", "k", peers));
        assertEquals(activity.getString(R.string.main_no_connectivity), text(activity, R.id.statusLabel));
        assertEquals(activity.getString(R.string.main_no_peers), text(activity, R.id.peersValue));
        assertEquals(R.drawable.power_halo_enabled, shadowOf(status.powerHalo.getBackground()).getCreatedFromResId());

        peers = peers.substring(0, peers.length() - 1) + ",{\"IP\":\"200::5\",\"URI\":\"tcp://peer.test:4004\",\"Inbound\":false},"
                + "{\"IP\":\"200::6\",\"URI\":\"tcp://10.0.0.6:4005\",\"Inbound\":true}]";
        publish(activity, new ConnectionState(true, "200:aa::1", "", "k", peers));
        assertEquals(activity.getString(R.string.main_enabled), text(activity, R.id.statusLabel));
        assertEquals(activity.getString(R.string.main_many_peers, 2), text(activity, R.id.peersValue));
        // An empty subnet is shown as N/A.
        assertEquals("N/A", text(activity, R.id.subnetValue));
        assertEquals(R.drawable.power_button_connected, shadowOf(status.powerButton.getBackground()).getCreatedFromResId());

        // Tapping the address copies it to the clipboard and shows a toast confirming the copy.
        activity.findViewById(R.id.ipAddressValue).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("200:aa::1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());

    }
}
