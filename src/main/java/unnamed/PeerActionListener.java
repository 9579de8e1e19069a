/*
 * Acts on one configured peer from its options dialog. The peer list is read fresh from AppConfig
 * on every click, and any change is saved back to it.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.jalrenix.yggdrasil.R;

import java.util.List;

/**
 * The items of a configured peer's options dialog: 0 edits the peer, 1 copies it, 2 removes it.
 */
public final class PeerActionListener implements DialogInterface.OnClickListener {
    public final PeersFragment fragment;
    public final int peerIndex;
    public final String peerLabel;

    public PeerActionListener(PeersFragment peersFragment, int i, String str) {
        this.fragment = peersFragment;
        this.peerIndex = i;
        this.peerLabel = str;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        List<String> peers = AppConfig.getPeers();
        // The list may have changed since the dialog opened, so an index that is now out of range
        // does nothing.
        if (peerIndex < 0 || peerIndex >= peers.size()) {
            return;
        }
        switch (which) {
            case 0:
                // Passing the index makes the dialog edit that entry instead of adding a new one.
                fragment.showAddPeerDialog(Integer.valueOf(peerIndex));
                return;
            case 1:
                Context context = fragment.requireContext();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip carries the label as its description and the peer as
                // StringUtils.formatPeer formats it.
                clipboard.setPrimaryClip(ClipData.newPlainText(peerLabel, StringUtils.formatPeer(peers.get(peerIndex))));
                Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
                return;
            default:
                // Item 2, and any other index, removes the entry. peerIndex is an int, so this
                // removes by position, not by value.
                peers.remove(peerIndex);
                AppConfig.setPeers(peers);
                fragment.renderConfiguredPeers();
        }
    }
}
