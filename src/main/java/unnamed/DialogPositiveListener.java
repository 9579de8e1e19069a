/*
 * Click handler for a single-field dialog that trims the input and routes it by actionId to one of
 * two fragments. The fragment must be of the type its branch casts to.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.jalrenix.yggdrasil.R;

import java.util.List;

/**
 * Positive button of a dialog with one text input. actionId 1 appends the typed DNS server to a
 * DnsFragment's list; any other value stores the typed private key for a ToolsFragment.
 */
public final class DialogPositiveListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final TextInputEditText input;
    public final Fragment fragment;

    public DialogPositiveListener(int i, TextInputEditText textInputEditText, Fragment fragment) {
        this.actionId = i;
        this.input = textInputEditText;
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        String text = String.valueOf(this.input.getText()).trim();
        switch (this.actionId) {
            case 1:
                DnsFragment dnsFragment = (DnsFragment) this.fragment;
                List servers = dnsFragment.servers;
                // An empty entry closes the dialog with nothing saved and no message shown.
                if (text.length() == 0) {
                    return;
                }
                // This is an exact string match, so the same server typed with different letter
                // case is not caught as a duplicate.
                if (servers.contains(text)) {
                    Toast.makeText(dnsFragment.requireContext(), R.string.dns_already_added_server, Toast.LENGTH_SHORT).show();
                    return;
                }
                servers.add(text);
                // commit writes synchronously, so refresh, which rereads dns_servers, sees the new
                // entry. The list is stored comma-joined, e.g. [a, b] becomes "a,b".
                dnsFragment.preferences.edit().putString("dns_servers", String.join(",", servers)).commit();
                // refresh replaces dnsFragment.servers with a fresh list parsed from the
                // preferences.
                dnsFragment.refresh();
                return;
            // Any actionId other than 1, including 0, lands here, and the trimmed text is passed
            // on even when it is empty.
            default:
                ((ToolsFragment) this.fragment).storePrivateKey(text);
                return;
        }
    }
}
