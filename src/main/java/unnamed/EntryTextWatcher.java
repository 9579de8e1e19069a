/*
 * Text watcher that writes the whole field to SharedPreferences after every change; only
 * afterTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

/**
 * Saves a text entry as it is typed. id 1: the peers screen's multicast password
 * ("multicast_password"); any other id: the tools screen's device name ("node_info_name").
 */
public final class EntryTextWatcher implements TextWatcher {
    public final Fragment fragment;
    public final int id;

    public EntryTextWatcher(Fragment fragment, int i) {
        this.fragment = fragment;
        this.id = i;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = String.valueOf(editable);
        switch (this.id) {
            case 1:
                // apply writes in the background, so a save on every keystroke stays cheap. This
                // branch uses the shared AppConfig.prefs and never reads fragment.
                AppConfig.prefs.edit().putString("multicast_password", text).apply();
                return;
            // Any other id casts fragment to ToolsFragment, so a different fragment type throws
            // ClassCastException.
            default:
                ((ToolsFragment) this.fragment).preferences.edit().putString("node_info_name", text).apply();
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
