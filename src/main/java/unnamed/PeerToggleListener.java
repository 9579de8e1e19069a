/*
 * Rewrites one stored peer when its checkbox changes, then draws the list again.
 */
package unnamed;

import android.widget.CompoundButton;

import java.util.List;

/**
 * The enable checkbox of a configured peer: unchecked stores the peer with a leading "!", checked
 * stores it without.
 */
public final class PeerToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PeersFragment fragment;
    public final int peerIndex;
    public final int mode;

    public PeerToggleListener(PeersFragment peersFragment, int i, int i2) {
        this.fragment = peersFragment;
        this.peerIndex = i;
        this.mode = i2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.mode) {
            default:
                List<String> peers = AppConfig.getPeers();
                // A stale index, left by a list that changed in the meantime, is ignored.
                if (peerIndex < 0 || peerIndex >= peers.size()) {
                    return;
                }
                String peer = StringUtils.formatPeer(peers.get(peerIndex));
                peers.set(peerIndex, checked ? peer : "!".concat(peer));
                AppConfig.setPeers(peers);
                // The rows are rebuilt from the saved list.
                fragment.renderConfiguredPeers();
        }
    }
}
