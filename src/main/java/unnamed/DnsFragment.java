/*
 * The DNS server list lives only in the dns_servers preference: every add or remove rewrites that
 * string with commit, then calls refresh, which rebuilds servers and every row from it. Listeners
 * for the add row, the suggestions and the Chrome fix switch are wired once in onViewCreated,
 * while remove listeners are recreated on every refresh.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.jalrenix.yggdrasil.R;

import java.util.ArrayList;
import java.util.List;

/**
 * DNS screen: the servers stored in dns_servers (comma separated), each removable, the add-server
 * dialog, suggested servers with an info dialog and an add action, and the Chrome fix switch.
 */
public final class DnsFragment extends Fragment {
    /**
     * Set in onViewCreated; refresh and all the listeners need it, so none of them may run before
     * the view exists.
     */
    public SharedPreferences preferences;
    /**
     * Raw list of String, replaced by a new ArrayList on each refresh; DialogPositiveListener adds
     * to it directly.
     */
    public List servers;
    public SwitchCompat chromeFixSwitch;
    public TextView serversLabel;
    public LinearLayout serversLayout;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_dns, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        this.serversLabel = view.findViewById(R.id.dnsServersLabel);
        this.serversLayout = view.findViewById(R.id.dnsServersLayout);
        this.chromeFixSwitch = view.findViewById(R.id.enableChromeFix);
        // The int selects what DnsSettingsClickListener does: 1 is used for the add row, 0 for the
        // Chrome fix panel, and 2 below for the suggested add buttons.
        view.findViewById(R.id.addDnsServerRow).setOnClickListener(new DnsSettingsClickListener(this, 1));
        view.findViewById(R.id.enableChromeFixPanel).setOnClickListener(new DnsSettingsClickListener(this, 0));
        LinearLayout suggestedLayout = view.findViewById(R.id.suggestedDnsLayout);
        String[] addresses = getResources().getStringArray(R.array.dns_suggested_addresses);
        // The descriptions array must hold at least as many entries as addresses, or
        // descriptions[i] throws ArrayIndexOutOfBoundsException.
        String[] descriptions = getResources().getStringArray(R.array.dns_suggested_descriptions);
        for (int i = 0; i < addresses.length; i++) {
            // Suggested rows get the generic add label, unlike the remove label used for stored
            // servers in refresh.
            View row = addRow(suggestedLayout, addresses[i], getString(R.string.add));
            // The pair captures this row's address and description for the info dialog that
            // RedeemOrInfoTask shows with mode 0.
            kotlin.Pair pair = new kotlin.Pair(addresses[i], descriptions[i]);
            Button info = row.findViewById(R.id.dnsServerInfo);
            info.setVisibility(View.VISIBLE);
            info.setOnClickListener(v -> new RedeemOrInfoTask(this, pair, 0).invoke());
            View add = row.findViewById(R.id.dnsServerAction);
            // DnsSettingsClickListener reads the address to add from the tag.
            add.setTag(addresses[i]);
            add.setOnClickListener(new DnsSettingsClickListener(this, 2));
        }
        // Runs before the switch listener is attached, so setting the stored value does not reach
        // CheckedChangeListener.
        refresh();
        this.chromeFixSwitch.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
    }

    public final View addRow(LinearLayout layout, String address, String action) {
        // Inflated against layout for its layout params but not attached, so the returned view is
        // the row itself; it is then added explicitly.
        View row = LayoutInflater.from(requireContext()).inflate(R.layout.dns_server_row, layout, false);
        ((TextView) row.findViewById(R.id.dnsServerAddress)).setText(address);
        ((Button) row.findViewById(R.id.dnsServerAction)).setText(action);
        layout.addView(row);
        return row;
    }

    /**
     * Redraws the server list and the Chrome fix switch from the preferences.
     */
    public final void refresh() {
        this.servers = new ArrayList();
        // split turns "" into one empty string and "a,,b" into a, "", b. The length check drops
        // the empties, so an unset preference gives an empty list.
        for (String server : this.preferences.getString("dns_servers", "").split(",")) {
            if (server.length() > 0) {
                this.servers.add(server);
            }
        }
        this.serversLabel.setText(this.servers.isEmpty() ? R.string.dns_no_servers : R.string.dns_servers_title);
        // Old rows are cleared so each refresh draws every server exactly once.
        this.serversLayout.removeAllViews();
        for (Object server : this.servers) {
            // Each remove button captures its own server string. remove(Object) deletes the first
            // equal entry, then the preference is rewritten and refresh redraws.
            addRow(this.serversLayout, (String) server, getString(R.string.dns_remove)).findViewById(R.id.dnsServerAction).setOnClickListener(v -> {
                this.servers.remove(server);
                this.preferences.edit().putString("dns_servers", String.join(",", this.servers)).commit();
                refresh();
            });
        }
        // Defaults to false when the key was never set.
        this.chromeFixSwitch.setChecked(this.preferences.getBoolean("enable_chrome_fix", false));
    }
}
