/*
 * Writes a switch's new state straight into its fragment's SharedPreferences, choosing the key and
 * the fragment type by switchId.
 */
package unnamed;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

/**
 * Saves a switch to the preferences: switchId 1 is DnsFragment's Chrome fix (enable_chrome_fix),
 * any other value ToolsFragment's keep awake (keep_awake).
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int switchId;
    public final Fragment fragment;

    public CheckedChangeListener(int i, Fragment fragment) {
        this.switchId = i;
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The cast follows switchId, so pairing an id with the other fragment type throws
        // ClassCastException when the switch is toggled.
        switch (this.switchId) {
            case 1:
                ((DnsFragment) this.fragment).preferences.edit().putBoolean("enable_chrome_fix", z).commit();
                return;
            default:
                ((ToolsFragment) this.fragment).preferences.edit().putBoolean("keep_awake", z).commit();
                return;
        }
    }
}
