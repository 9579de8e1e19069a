/*
 * Saves a multicast switch's new position to AppConfig.prefs as soon as the switch changes.
 */
package unnamed;

import android.widget.CompoundButton;

/**
 * The multicast switches of the peers screen: id 0 saves "multicast_listen", any other id
 * "multicast_beacon", both read by the VPN service on its next start.
 */
public final class MulticastSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PeersFragment fragment;
    public final int id;

    public MulticastSwitchListener(PeersFragment peersFragment, int i) {
        this.fragment = peersFragment;
        this.id = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.id) {
            case 0:
                // apply commits to memory at once and writes to disk in the background, so
                // flipping the switch never blocks on storage.
                AppConfig.prefs.edit().putBoolean("multicast_listen", checked).apply();
                return;
            default:
                AppConfig.prefs.edit().putBoolean("multicast_beacon", checked).apply();
                return;
        }
    }
}
