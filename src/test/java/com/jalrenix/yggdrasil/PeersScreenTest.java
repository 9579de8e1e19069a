/*
 * Drives the peers screen after AppConfig has been initialised with the application and given a
 * peer list, and MainActivity has been built with the peers navigation item selected. Peers are
 * stored in AppConfig as URI strings, and a disabled peer is marked by a leading "!"; the screen
 * hides that mark in its dialogs and on the clipboard and keeps it when a peer is saved. Dialogs
 * are read back with ShadowAlertDialog and rows from the configured and connected tables, and the
 * main looper is drained after each click that posts UI work.
 */
package com.jalrenix.yggdrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppConfig;
import unnamed.ConnectionState;

/** The peers screen as MainActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class PeersScreenTest {
    private MainActivity activity;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(String... peers) {
        // AppConfig is initialised and given its peers before the activity exists, so the screen
        // lists them when it is first shown.
        AppConfig.INSTANCE.init(RuntimeEnvironment.getApplication());
        AppConfig.setPeers(Arrays.asList(peers));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_peers);
        idle();
    }

    /**
     * Clicking the add row opens the add dialog, which is then the latest dialog Robolectric has
     * recorded.
     */
    private AlertDialog addDialog() {
        activity.findViewById(R.id.addPeerRow).performClick();
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void type(AlertDialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.addPeerInput)).setText(text);
    }

    private static void save(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Row i of the configured table; clicking a row opens its options dialog, where the tests use
     * item 0 to edit, item 1 to copy and item 2 to remove.
     */
    private View row(int i) {
        return ((TableLayout) activity.findViewById(R.id.configuredPeersTableLayout)).getChildAt(i);
    }

    private AlertDialog options(int i) {
        row(i).performClick();
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private String label(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addedPeerIsListedAndStored() {
        open();
        assertEquals(activity.getString(R.string.peers_no_configured_title), label(R.id.configuredPeersLabel));
        AlertDialog dialog = addDialog();
        // Save stays disabled while the input is empty and is enabled once it holds a valid URI;
        // the stored value shows that surrounding spaces are trimmed.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        type(dialog, " tls://127.0.0.1:17010 ");
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        save(dialog);
        assertEquals(Arrays.asList("tls://127.0.0.1:17010"), AppConfig.getPeers());
        assertEquals(activity.getString(R.string.peers_configured_title), label(R.id.configuredPeersLabel));
        assertEquals("tls://127.0.0.1:17010", ((TextView) row(0).findViewById(R.id.addressValue)).getText().toString());
    }

    @Test
    public void disabledPeerKeepsItsMarkWhenEdited() {
        open("tcp://127.0.0.1:17011", "tcp://127.0.0.1:17012");
        ((CheckBox) row(0).findViewById(R.id.peerEnabledCheckbox)).performClick();
        // Unchecking a peer stores it with a leading "!" and leaves its position in the list
        // unchanged.
        assertEquals(Arrays.asList("!tcp://127.0.0.1:17011", "tcp://127.0.0.1:17012"), AppConfig.getPeers());
        assertFalse(((CheckBox) row(0).findViewById(R.id.peerEnabledCheckbox)).isChecked());

        // The edit dialog shows the address without the "!" and opens with save already enabled,
        // since the text is valid.
        shadowOf(options(0)).clickOnItem(0);
        idle();
        AlertDialog edit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("tcp://127.0.0.1:17011", ((EditText) edit.findViewById(R.id.addPeerInput)).getText().toString());
        assertTrue(edit.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        type(edit, "quic://127.0.0.1:17013");
        save(edit);
        // The edited address takes the old one's place and keeps its "!" mark.
        assertEquals(Arrays.asList("!quic://127.0.0.1:17013", "tcp://127.0.0.1:17012"), AppConfig.getPeers());

        ((CheckBox) row(0).findViewById(R.id.peerEnabledCheckbox)).performClick();
        // Checking the box again removes the "!" from the stored entry.
        assertEquals("quic://127.0.0.1:17013", AppConfig.getPeers().get(0));
    }

    @Test
    public void copiesAndRemovesPeer() {
        open("!tcp://127.0.0.1:17011", "tcp://127.0.0.1:17012");
        // Copy places the address on the clipboard without the "!" mark.
        shadowOf(options(0)).clickOnItem(1);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("tcp://127.0.0.1:17011", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Remove drops the peer from both the stored list and the table.
        shadowOf(options(0)).clickOnItem(2);
        assertEquals(Arrays.asList("tcp://127.0.0.1:17012"), AppConfig.getPeers());
        assertEquals(1, ((TableLayout) activity.findViewById(R.id.configuredPeersTableLayout)).getChildCount());
    }

    @Test
    public void publishedStateShowsConnectedPeersSorted() {
        open();
        assertEquals(activity.getString(R.string.peers_no_connected_title), label(R.id.connectedPeersLabel));
        ((GlobalApplication) activity.getApplication()).connectionState = new ConnectionState(true, "200::1", "300::/64", "",
                "[{\"IP\":\"201::b\",\"URI\":\"tcp://127.0.0.1:2\"},{\"IP\":\"\",\"URI\":\"tcp://x:1\"},{\"IP\":\"201::a\",\"URI\":\"tcp://127.0.0.1:1\"}]");
        // The state is set before the broadcast; of its three peers the one with an empty IP is
        // dropped and the others are sorted by IP, so 201::a comes first and row 1 shows the URI
        // of 201::b.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.jalrenix.yggdrasil.YggdrasilVpnService.STATE_MESSAGE"));
        idle();
        TableLayout table = activity.findViewById(R.id.connectedPeersTableLayout);
        assertEquals(View.VISIBLE, table.getVisibility());
        assertEquals(activity.getString(R.string.peers_connected_title), label(R.id.connectedPeersLabel));
        assertEquals(2, table.getChildCount());
        assertEquals("201::a", ((TextView) table.getChildAt(0).findViewById(R.id.addressLabel)).getText().toString());
        assertEquals("tcp://127.0.0.1:2", ((TextView) table.getChildAt(1).findViewById(R.id.detailsLabel)).getText().toString());
    }

    @Test
    public void multicastSettingsAreSaved() {
        open();
        // After one click on each panel, both multicast flags read back as false from the store.
        activity.findViewById(R.id.enableMulticastListenPanel).performClick();
        activity.findViewById(R.id.enableMulticastBeaconPanel).performClick();
        ((EditText) activity.findViewById(R.id.passwordEdit)).setText("secret");
        // Reads AppConfig's preferences directly, the same store the screen writes to.
        SharedPreferences prefs = AppConfig.prefs;
        assertFalse(prefs.getBoolean("multicast_listen", true));
        assertFalse(prefs.getBoolean("multicast_beacon", true));
        assertEquals("secret", prefs.getString("multicast_password", ""));
    }

    @Test
    public void validationRules() {
        open();
        AlertDialog dialog = addDialog();
        TextInputLayout layout = dialog.findViewById(R.id.addPeerInputLayout);
        // Each case pairs an input with the expected error, null meaning valid: a scheme outside
        // the listed ones is refused, "tcp:" without "//" has no host, tls needs a port while
        // socks does not, and the scheme check ignores case.
        List<String[]> cases = Arrays.asList(
                new String[]{"http://127.0.0.1:80", activity.getString(R.string.peer_invalid_scheme, "tcp, tls, quic, ws, wss, socks")},
                new String[]{"tcp:127.0.0.1:80", activity.getString(R.string.peer_missing_host)},
                new String[]{"tls://127.0.0.1", activity.getString(R.string.peer_missing_port)},
                new String[]{"tcp://a b:1", activity.getString(R.string.peer_invalid_uri)},
                new String[]{"socks://127.0.0.1", null},
                new String[]{"WSS://127.0.0.1:443", null});
        for (String[] c : cases) {
            type(dialog, c[0]);
            // The input is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c[1], layout.getError() == null ? null : layout.getError().toString());
            assertEquals(c[0], c[1] == null, dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        }
        // Blank input clears the error but still leaves save disabled.
        type(dialog, "  ");
        assertNull(layout.getError());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    }
}
