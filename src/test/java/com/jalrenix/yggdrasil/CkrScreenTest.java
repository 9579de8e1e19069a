/*
 * Robolectric tests that drive the crypto-key routing screen through its views and dialogs and
 * check what AppConfig stored. They then start YggdrasilVpnService to see which addresses and
 * routes the shadow VPN builder received. Each test begins on a freshly set up MainActivity with
 * the screen already open. The main looper is idled after each navigation or dialog click, since
 * screen updates are posted to it.
 */
package com.jalrenix.yggdrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.jalrenix.yggdrasil.stubs.ShadowVpnServiceBuilder;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import uniffi.yggdrasil_mobile.Yggdrasil_mobileKt;
import unnamed.AppConfig;
import unnamed.RouteConfig;

/** Crypto-key routing screen, opened from the tools screen, and what the next VPN start makes of its rules. */
@RunWith(RobolectricTestRunner.class)
public class CkrScreenTest {
    /**
     * 64 hex characters, the same key reused in every rule the tests add.
     */
    static final String KEY = "ab".repeat(32);
    MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the screen during setup means each test begins on the rule list.
        openCkr();
    }

    void openCkr() {
        activity.bottomNav.setSelectedItemId(R.id.nav_tools);
        idle();
        activity.findViewById(R.id.openCkrRow).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the VPN service as the power button does and returns the interface it built. */
    static ShadowVpnServiceBuilder startVpn() {
        ServiceController<YggdrasilVpnService> service = startService();
        // Read after startCommand and before destroy, since the shadow keeps the last built
        // interface in a static field.
        ShadowVpnServiceBuilder built = ShadowVpnServiceBuilder.established;
        service.destroy();
        return built;
    }

    static ServiceController<YggdrasilVpnService> startService() {
        // Saved with commit, so the key is already in preferences when the service is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("private_key", Yggdrasil_mobileKt.generateConfig().getPrivateKey()).commit();
        // Cleared so that a start which builds no interface leaves null rather than an earlier
        // test's builder.
        ShadowVpnServiceBuilder.established = null;
        // create and then startCommand, with flags 0 and start id 1, run the CONNECT intent the
        // way a single start request would.
        return Robolectric.buildService(YggdrasilVpnService.class,
                new Intent("com.jalrenix.yggdrasil.YggdrasilVpnService.CONNECT")).create().startCommand(0, 1);
    }

    void fillDialog(String key, String cidrs, String addresses) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ckrPublicKeyInput)).setText(key);
        ((EditText) dialog.findViewById(R.id.ckrCidrsInput)).setText(cidrs);
        ((EditText) dialog.findViewById(R.id.ckrAddressesInput)).setText(addresses);
        // Save is clicked after all three fields are filled, and idling lets posted list updates
        // run before any assertion.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    LinearLayout rules() {
        return activity.findViewById(R.id.ckrRulesList);
    }

    @Test
    public void addedRuleIsStoredAndRoutedAtNextStart() {
        // Routing is turned on first; this switch click is what makes isRoutingEnabled true.
        activity.findViewById(R.id.ckrRoutingSwitch).performClick();
        activity.findViewById(R.id.addCkrRuleButton).performClick();
        // The trailing ", " leaves an empty entry, which the stored rule drops, so only
        // fd00:1::/64 is kept.
        fillDialog(KEY, "fd00:1::/64, ", "10.66.0.2/24");

        assertTrue(AppConfig.isRoutingEnabled());
        assertEquals(Arrays.asList(new RouteConfig(true, KEY, List.of("fd00:1::/64"), List.of("10.66.0.2/24"))),
                AppConfig.getRouteConfigs());
        String shown = ((TextView) rules().getChildAt(0).findViewById(R.id.ckrRuleText)).getText().toString();
        assertTrue(shown, shown.contains(KEY) && shown.contains("fd00:1::/64"));

        // Routes and addresses reach the interface only at the next start, which is checked
        // through the shadow builder.
        ShadowVpnServiceBuilder vpn = startVpn();
        assertTrue(vpn.addresses.toString(), vpn.addresses.contains("10.66.0.2/24"));
        assertTrue(vpn.routes.toString(), vpn.routes.contains("fd00:1::/64"));
    }

    @Test
    public void editDisableRemove() {
        activity.findViewById(R.id.ckrRoutingSwitch).performClick();
        activity.findViewById(R.id.addCkrRuleButton).performClick();
        fillDialog(KEY, "fd00:1::/64", "10.66.0.2/24");

        // Clicking the rule text opens the edit dialog prefilled with the stored values.
        rules().getChildAt(0).findViewById(R.id.ckrRuleText).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("fd00:1::/64", ((EditText) dialog.findViewById(R.id.ckrCidrsInput)).getText().toString());
        // Saving from the edit dialog replaces rule 0. The two comma-separated CIDRs are split,
        // and an empty address field gives an empty list.
        fillDialog(KEY, "fd00:2::/64,fd00:3::/64", "");
        assertEquals(new RouteConfig(true, KEY, List.of("fd00:2::/64", "fd00:3::/64"), List.of()), AppConfig.getRouteConfigs().get(0));
        activity.findViewById(R.id.addCkrRuleButton).performClick();
        // A second rule with another key, so the list has two rows for the removal steps.
        fillDialog("cd".repeat(32), "fd00:6::/64", "");

        // Unchecking the first row's box stores enabled false for that rule.
        rules().getChildAt(0).findViewById(R.id.ckrRuleEnabled).performClick();
        assertFalse(AppConfig.getRouteConfigs().get(0).enabled);
        // Left and opened again, the rows show the stored choices and store nothing.
        activity.bottomNav.setSelectedItemId(R.id.nav_main);
        openCkr();
        assertFalse(((CheckBox) rules().getChildAt(0).findViewById(R.id.ckrRuleEnabled)).isChecked());
        assertFalse(AppConfig.getRouteConfigs().get(0).enabled);
        ShadowVpnServiceBuilder vpn = startVpn();
        // A disabled rule's CIDRs are not routed.
        assertFalse(vpn.routes.toString(), vpn.routes.contains("fd00:2::/64"));

        // Removing row 0 twice empties the list, because the second rule moves up to row 0 after
        // the first removal.
        rules().getChildAt(0).findViewById(R.id.ckrRuleRemove).performClick();
        rules().getChildAt(0).findViewById(R.id.ckrRuleRemove).performClick();
        assertTrue(AppConfig.getRouteConfigs().isEmpty());
        // With no rules left, the list's only child is the empty-list text.
        assertEquals(activity.getString(R.string.ckr_no_rules), ((TextView) rules().getChildAt(0)).getText().toString());
    }

    @Test
    public void tunnelAddressesWithAndWithoutPrefixAndRejectedEntries() {
        // Rules are stored through AppConfig directly, so the entries reach the service exactly as
        // listed, malformed ones included.
        AppConfig.setRoutingEnabled(true);
        AppConfig.setRouteConfigs(List.of(new RouteConfig(true, KEY, List.of("fd00:4::/64", "fd00:5::/x"),
                List.of("10.66.0.3", "fd00:9::1", "fd00:8::1/48", "fd00:7::1/x", "/64"))));

        ShadowVpnServiceBuilder vpn = startVpn();
        // No prefix: a host address (/32 or /128); a prefix is kept; what parseCidr rejects is skipped.
        assertTrue(vpn.addresses.toString(), vpn.addresses.containsAll(List.of("10.66.0.3/32", "fd00:9::1/128", "fd00:8::1/48")));
        // fd00:7::1/x has a prefix that is not a number, so no address starting with fd00:7:: may
        // appear.
        assertFalse(vpn.addresses.toString(), vpn.addresses.stream().anyMatch(a -> a.startsWith("fd00:7::")));
        assertTrue(vpn.routes.toString(), vpn.routes.contains("fd00:4::/64"));
        // Likewise, the malformed route fd00:5::/x is left out, while the valid fd00:4::/64 is
        // kept.
        assertFalse(vpn.routes.toString(), vpn.routes.stream().anyMatch(r -> r.startsWith("fd00:5::")));
    }
}
