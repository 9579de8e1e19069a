/*
 * Drives the DNS screen of MainActivity under Robolectric, with the dns_servers preference seeded
 * with one address before the DNS navigation item is selected. Each test clicks views on the
 * screen and then reads the preference store back, so the assertions check that every change is
 * written at once to dns_servers as a comma-separated list in the order the addresses were added.
 * Dialogs and toasts are read through Robolectric shadows, and the main looper is drained so that
 * posted UI work has run before views are inspected.
 */
package com.jalrenix.yggdrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** DNS screen as the bottom navigation opens it. */
@RunWith(RobolectricTestRunner.class)
public class DnsScreenTest {
    MainActivity activity;
    SharedPreferences prefs;

    @Before
    public void openDns() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The activity already exists here, but the DNS item is selected only afterwards, so the
        // screen finds exactly one configured server, fd00::1, when it is first shown; commit
        // writes synchronously, so the value is in place before that.
        prefs.edit().putString("dns_servers", "fd00::1").commit();
        activity.bottomNav.setSelectedItemId(R.id.nav_dns);
        idle();
    }

    static void idle() {
        // Runs every task queued on the main looper, so fragment transactions and posted view
        // updates have finished before a test looks at views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds a view by id inside the index-th row of a LinearLayout; the search is within that row
     * only, so every row must carry the same child ids.
     */
    View row(int layout, int index, int child) {
        return ((LinearLayout) activity.findViewById(layout)).getChildAt(index).findViewById(child);
    }

    @Test
    public void addByDialogThenRemove() {
        assertEquals("fd00::1", ((TextView) row(R.id.dnsServersLayout, 0, R.id.dnsServerAddress)).getText().toString());
        activity.findViewById(R.id.addDnsServerRow).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.addDnsInput)).setText(" fd00::53 ");
        // The input has spaces on both sides; the stored list checked next shows that it is
        // trimmed and appended after the existing fd00::1.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("fd00::1,fd00::53", prefs.getString("dns_servers", ""));
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.dnsServersLayout)).getChildCount());
        // The action view on the first row removes fd00::1, which leaves only the address added
        // through the dialog.
        row(R.id.dnsServersLayout, 0, R.id.dnsServerAction).performClick();
        assertEquals("fd00::53", prefs.getString("dns_servers", ""));
    }

    @Test
    public void suggestionAddedOnceWithInfo() {
        // The suggested row's action view carries its address as the view tag, so the test takes
        // the address from there instead of hard-coding it.
        View add = row(R.id.suggestedDnsLayout, 0, R.id.dnsServerAction);
        String address = (String) add.getTag();
        add.performClick();
        assertEquals("fd00::1," + address, prefs.getString("dns_servers", ""));
        // A second click on the same suggestion only shows a toast; the stored list stays
        // unchanged, so an address is never stored twice.
        add.performClick();
        assertEquals(activity.getString(R.string.dns_already_added_server), ShadowToast.getTextOfLatestToast());
        assertEquals("fd00::1," + address, prefs.getString("dns_servers", ""));
        row(R.id.suggestedDnsLayout, 0, R.id.dnsServerInfo).performClick();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The info dialog's message must be the address, a blank line, and at least one more
        // character of description after it.
        assertTrue(message, message.startsWith(address + "\n\n") && message.length() > address.length() + 2);
    }

    @Test
    public void chromeFixStored() {
        activity.findViewById(R.id.enableChromeFixPanel).performClick();
        assertTrue(prefs.getBoolean("enable_chrome_fix", false));
        // The panel click turned the flag on; the click on the switch itself turns it off again,
        // so both views toggle the same stored enable_chrome_fix value.
        activity.findViewById(R.id.enableChromeFix).performClick();
        assertTrue(!prefs.getBoolean("enable_chrome_fix", true));
    }
}
