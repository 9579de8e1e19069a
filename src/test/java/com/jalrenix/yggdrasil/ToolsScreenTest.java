/*
 * Tests the tools screen opened from the bottom navigation: the device name, key reset and key
 * entry, keep-awake, configuration reset, and the rows that open other screens. Effects are
 * checked in default SharedPreferences or on views. click() drains the main looper after each
 * click so that posted work finishes before the assertions run. One test also starts
 * YggdrasilVpnService directly to show that the stored key is the one the running node reports.
 */
package com.jalrenix.yggdrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.CkrFragment;
import unnamed.LicenseFragment;
import unnamed.SplitTunnelFragment;

/** Tools screen as the bottom navigation opens it. */
@RunWith(RobolectricTestRunner.class)
public class ToolsScreenTest {
    MainActivity activity;
    SharedPreferences prefs;

    @Before
    public void openTools() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        activity.bottomNav.setSelectedItemId(R.id.nav_tools);
        // Idling runs the queued fragment switch so the tools views exist.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deviceNameIsSaved() {
        ((EditText) activity.findViewById(R.id.deviceNameEntry)).setText("my-phone");
        // The name is stored as soon as the text changes, with no separate save step.
        assertEquals("my-phone", prefs.getString("node_info_name", null));
    }

    @Test
    public void resetKeysStoresNewKeyShowsAndCopiesItsSecondHalf() throws Exception {
        click(R.id.resetKeysRow);
        String key = prefs.getString("private_key", "");
        // The stored key is 128 characters. The label shows characters 64 onward; for the key
        // typed in setKeysStoresTypedKey, that is "cd" repeated 32 times.
        assertEquals(128, key.length());
        TextView label = activity.findViewById(R.id.publicKeyLabel);
        assertEquals(key.substring(64), label.getText().toString());
        // Clicking the label copies the same half to the clipboard.
        click(R.id.publicKeyLabel);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(key.substring(64), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(R.id.resetKeysRow);
        key = prefs.getString("private_key", "");
        // The second reset updates the label but not the clipboard, so the two now differ.
        assertNotEquals(label.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The next start runs the node with that key, and the status screen shows its address.
        prefs.edit().putBoolean("enabled", true).commit();
        ServiceController<YggdrasilVpnService> service = Robolectric.buildService(YggdrasilVpnService.class,
                new Intent("com.jalrenix.yggdrasil.YggdrasilVpnService.START")).create().startCommand(0, 1);
        try {
            activity.bottomNav.setSelectedItemId(R.id.nav_main);
            shadowOf(Looper.getMainLooper()).idle();
            // Waits up to ten seconds, idling the main looper, for the activity to see the
            // connection.
            long end = System.currentTimeMillis() + 10_000;
            while (!activity.connectionState.connected && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The node's reported public key is the second half of the key stored by the last
            // reset.
            assertEquals(key.substring(64), activity.connectionState.publicKey);
            assertEquals(activity.connectionState.ipAddress, ((TextView) activity.findViewById(R.id.ipAddressValue)).getText().toString());
        } finally {
            // The service is destroyed even when an assertion fails, so the node is not left
            // running.
            service.destroy();
        }
    }

    @Test
    public void setKeysStoresTypedKey() {
        click(R.id.setKeysRow);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // 64 characters of "ab" followed by 64 of "cd" make a 128-character key.
        String key = "ab".repeat(32) + "cd".repeat(32);
        ((EditText) shadowOf(dialog).getView()).setText(key);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(key, prefs.getString("private_key", ""));
        assertEquals("cd".repeat(32), ((TextView) activity.findViewById(R.id.publicKeyLabel)).getText().toString());
    }

    @Test
    public void keepAwakeAndResetConfiguration() {
        click(R.id.keepAwakePanel);
        assertTrue(prefs.getBoolean("keep_awake", false));
        // A key and a DNS setting are written directly so the reset below can be seen to keep one
        // and drop the other.
        prefs.edit().putString("private_key", "k").putString("dns_servers", "fd00::1").commit();
        click(R.id.resetConfigurationRow);
        assertEquals("k", prefs.getString("private_key", ""));
        // The reset removes dns_servers and turns keep_awake back off.
        assertTrue(!prefs.contains("dns_servers") && !prefs.getBoolean("keep_awake", false));
    }

    @Test
    public void rowsOpenTheirScreens() {
        click(R.id.openCkrRow);
        assertTrue(activity.fragments.get(R.id.nav_ckr) instanceof CkrFragment);
        // Each row is clicked from the tools screen, so the test returns there between clicks.
        activity.showFragment(R.id.nav_tools);
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.openSplitTunnelRow);
        assertTrue(activity.fragments.get(R.id.nav_split_tunnel) instanceof SplitTunnelFragment);
        activity.showFragment(R.id.nav_tools);
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.openLicenseRow);
        // The license screen is tracked as current, is resumed and sets the toolbar title.
        assertEquals(R.id.nav_license, activity.currentNavId);
        assertTrue(activity.fragments.get(R.id.nav_license).isResumed());
        assertEquals(activity.getString(R.string.nav_license), activity.toolbar.getTitle().toString());
    }
}
