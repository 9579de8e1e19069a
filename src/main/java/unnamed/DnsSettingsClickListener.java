/*
 * Handles clicks on the DNS settings screen, with behaviour chosen by an action id. Id 0 toggles
 * the Chrome-fix switch, id 1 opens a dialog for typing a new server, and any other id adds the
 * server string held in the clicked view's tag. Adding a server appends it to the fragment's list,
 * saves the whole list as one comma-joined preference and then refreshes the fragment. Each
 * fragment field it reads must be set before a click, or AppUtils.throwUninitialized is called
 * with that field's name.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.jalrenix.yggdrasil.R;

import java.util.List;

public final class DnsSettingsClickListener implements View.OnClickListener {
    public final int actionId;
    public final DnsFragment fragment;

    public DnsSettingsClickListener(DnsFragment dnsFragment, int i) {
        this.actionId = i;
        this.fragment = dnsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        List updatedServers;
        switch (this.actionId) {
            case 0:
                SwitchCompat switchCompat = this.fragment.chromeFixSwitch;
                if (switchCompat != null) {
                    switchCompat.toggle();
                    return;
                } else {
                    // If throwUninitialized ever returns, throw null still stops this branch with
                    // a NullPointerException.
                    AppUtils.throwUninitialized("enableChromeFix");
                    throw null;
                }
            case 1:
                DnsFragment dnsFragment = this.fragment;
                View inflate = LayoutInflater.from(dnsFragment.requireContext()).inflate(R.layout.dialog_add_dns_server, null);
                TextInputEditText textInputEditText = inflate.findViewById(R.id.addDnsInput);
                // The add button hands the input field and the fragment to DialogPositiveListener
                // with id 1; cancel goes to DialogDismissListener with id 1.
                new AlertDialog.Builder(new ContextThemeWrapper(dnsFragment.requireContext(), R.style.YggdrasilDialogs)).setTitle(dnsFragment.getString(R.string.dns_add_server_dialog_title)).setView(inflate).setPositiveButton(dnsFragment.getString(R.string.add), new DialogPositiveListener(1, textInputEditText, dnsFragment)).setNegativeButton(dnsFragment.getString(R.string.cancel), new DialogDismissListener(1)).show();
                return;
            default:
                Object tag = view.getTag();
                // getClass fails fast with a NullPointerException when the clicked view has no
                // tag.
                tag.getClass();
                String str = (String) tag;
                DnsFragment hostFragment = this.fragment;
                List servers = hostFragment.servers;
                if (servers == null) {
                    AppUtils.throwUninitialized("servers");
                    throw null;
                }
                // A duplicate server gets a short toast, and nothing is added or stored.
                if (servers.contains(str)) {
                    Toast.makeText(hostFragment.requireContext(), R.string.dns_already_added_server, Toast.LENGTH_SHORT).show();
                    return;
                }
                List currentServers = hostFragment.servers;
                if (currentServers == null) {
                    AppUtils.throwUninitialized("servers");
                    throw null;
                }
                currentServers.add(str);
                SharedPreferences sharedPreferences = hostFragment.preferences;
                if (sharedPreferences == null) {
                    AppUtils.throwUninitialized("preferences");
                    throw null;
                }
                SharedPreferences.Editor edit = sharedPreferences.edit();
                updatedServers = hostFragment.servers;
                if (updatedServers == null) {
                    AppUtils.throwUninitialized("servers");
                    throw null;
                }
                // The list is stored as one comma-separated string, so servers a and b become
                // "a,b". commit writes synchronously, so the save has finished before refresh
                // runs.
                edit.putString("dns_servers", String.join(",", updatedServers)).commit();
                hostFragment.refresh();
                return;
        }
    }
}
