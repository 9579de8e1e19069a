/*
 * Shows the routing switch and rule rows, and turns taps into edits of the stored rules. Each edit
 * reads the whole list from AppConfig, changes one entry, and writes the whole list back. Add,
 * edit and remove then rebuild the rows with refresh, because rows refer to rules only by index.
 * Handlers are CkrRuleListener instances that carry an id and that index.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrenix.yggdrasil.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Crypto-key routing screen: the routing switch and the rules (remote public key, remote subnets,
 * tunnel addresses, enabled) that AppConfig stores and YggdrasilVpnService reads on its next start.
 */
public final class CkrFragment extends Fragment {
    public AppConfig config;
    public CompoundButton routingSwitch;
    public LinearLayout rulesList;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_ckr, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        AppConfig appConfig = AppConfig.INSTANCE;
        // init must run before the AppConfig accessors below, since they read the prefs it sets. A
        // repeat call reloads the preferences and keeps any stored key.
        appConfig.init(requireContext());
        this.config = appConfig;
        this.routingSwitch = view.findViewById(R.id.ckrRoutingSwitch);
        this.rulesList = view.findViewById(R.id.ckrRulesList);
        this.routingSwitch.setChecked(AppConfig.isRoutingEnabled());
        // Id 0 with no index; CkrRuleListener routes it to AppConfig.setRoutingEnabled.
        this.routingSwitch.setOnCheckedChangeListener(new CkrRuleListener(this, 0, -1));
        view.findViewById(R.id.addCkrRuleButton).setOnClickListener(new CkrRuleListener(this, 1, -1));
    }

    /**
     * Rows are built here, after the view state is restored, so each box shows the stored rule.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        refresh();
    }

    public final void refresh() {
        // Clears the old rows first, so each refresh shows the stored list once instead of
        // appending to the last one.
        this.rulesList.removeAllViews();
        List<RouteConfig> rules = AppConfig.getRouteConfigs();
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        // An empty list shows one placeholder line instead of rows.
        if (rules.isEmpty()) {
            TextView empty = new TextView(requireContext());
            empty.setText(R.string.ckr_no_rules);
            this.rulesList.addView(empty);
        }
        for (int i = 0; i < rules.size(); i++) {
            RouteConfig rule = rules.get(i);
            View row = inflater.inflate(R.layout.ckr_rule, this.rulesList, false);
            CheckBox enabledBox = row.findViewById(R.id.ckrRuleEnabled);
            enabledBox.setChecked(rule.enabled);
            // Each row's listeners capture their index i. These indexes stay correct only because
            // refresh rebuilds every row after an add or a remove.
            enabledBox.setOnCheckedChangeListener(new CkrRuleListener(this, 2, i));
            TextView text = row.findViewById(R.id.ckrRuleText);
            text.setText(getString(R.string.ckr_rule_summary, rule.publicKey, String.join(", ", rule.cidrs), String.join(", ", rule.ipAddresses)));
            text.setOnClickListener(new CkrRuleListener(this, 3, i));
            row.findViewById(R.id.ckrRuleRemove).setOnClickListener(new CkrRuleListener(this, 4, i));
            this.rulesList.addView(row);
        }
    }

    /**
     * The add dialog for index -1, else the edit dialog filled from the rule at index.
     */
    public final void showRuleDialog(int index) {
        // The root is null because the dialog, not a parent view, hosts this layout.
        View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_ckr_rule, null);
        if (index >= 0) {
            // The rule is read fresh from storage, so the dialog shows the stored values.
            RouteConfig rule = AppConfig.getRouteConfigs().get(index);
            ((EditText) dialogView.findViewById(R.id.ckrPublicKeyInput)).setText(rule.publicKey);
            ((EditText) dialogView.findViewById(R.id.ckrCidrsInput)).setText(String.join(", ", rule.cidrs));
            ((EditText) dialogView.findViewById(R.id.ckrAddressesInput)).setText(String.join(", ", rule.ipAddresses));
        }
        CkrRuleListener saveListener = new CkrRuleListener(this, 5, index);
        // The save listener needs the dialog's view to read its fields when Save is pressed.
        saveListener.dialogView = dialogView;
        new AlertDialog.Builder(new ContextThemeWrapper(requireContext(), R.style.YggdrasilDialogs))
                .setTitle(index >= 0 ? R.string.ckr_edit_rule : R.string.ckr_add_rule)
                .setView(dialogView)
                .setPositiveButton(R.string.save, saveListener)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Stores the dialog's entries as a new enabled rule (index -1) or in place of the rule at
     * index, which keeps its enabled flag. Lists are comma separated; blank items are dropped.
     */
    public final void saveRule(int index, View dialogView) {
        String publicKey = ((EditText) dialogView.findViewById(R.id.ckrPublicKeyInput)).getText().toString().trim();
        List<String> cidrs = splitList(((EditText) dialogView.findViewById(R.id.ckrCidrsInput)).getText().toString());
        List<String> addresses = splitList(((EditText) dialogView.findViewById(R.id.ckrAddressesInput)).getText().toString());
        // Works on a copy of the stored list and writes the whole list back afterwards.
        List<RouteConfig> rules = new ArrayList<>(AppConfig.getRouteConfigs());
        // Any index outside the list, such as -1 from the add dialog, takes the add branch instead
        // of throwing.
        if (index >= 0 && index < rules.size()) {
            rules.set(index, new RouteConfig(rules.get(index).enabled, publicKey, cidrs, addresses));
        } else {
            rules.add(new RouteConfig(true, publicKey, cidrs, addresses));
        }
        AppConfig.setRouteConfigs(rules);
        refresh();
    }

    public final void setRuleEnabled(int index, boolean enabled) {
        List<RouteConfig> rules = new ArrayList<>(AppConfig.getRouteConfigs());
        // Mask 4 keeps the rule's addresses; only enabled changes.
        rules.set(index, RouteConfig.copy(rules.get(index), null, enabled, 4));
        // No refresh here: the checkbox already shows the new state, and the rule indexes do not
        // change.
        AppConfig.setRouteConfigs(rules);
    }

    public final void removeRule(int index) {
        List<RouteConfig> rules = new ArrayList<>(AppConfig.getRouteConfigs());
        // remove(int) shifts later rules down by one, which is why refresh follows to rebind the
        // rows to their new indexes.
        rules.remove(index);
        AppConfig.setRouteConfigs(rules);
        refresh();
    }

    public static List<String> splitList(String text) {
        List<String> items = new ArrayList<>();
        for (String item : text.split(",")) {
            String trimmed = item.trim();
            if (!trimmed.isEmpty()) {
                items.add(trimmed);
            }
        }
        return items;
    }
}
