/*
 * Click handler for a peer's ping button in PublicPeersFragment. It ignores clicks while a ping
 * for the same address is pending, switches the button and progress bar into their busy state, and
 * runs a PeerPingTask on a thread named "rtt-" plus the address.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import java.util.Set;

public final class PeerPingClickListener implements View.OnClickListener {
    public final PublicPeersFragment fragment;
    public final PeerInfo peer;
    public final ImageButton pingButton;
    public final ProgressBar progressBar;

    public PeerPingClickListener(PeerInfo peerInfo, PublicPeersFragment publicPeersFragment, ImageButton imageButton, ProgressBar progressBar) {
        this.fragment = publicPeersFragment;
        this.peer = peerInfo;
        this.pingButton = imageButton;
        this.progressBar = progressBar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PublicPeersFragment publicPeersFragment = this.fragment;
        Set set = publicPeersFragment.pendingPings;
        PeerInfo peerInfo = this.peer;
        String str = peerInfo.address;
        // The address goes into the fragment's shared pendingPings set before the thread starts,
        // so repeated clicks start at most one ping per address until something removes the entry.
        if (set.contains(str)) {
            return;
        }
        set.add(str);
        // Only a stored Boolean.TRUE counts as reachable; a missing entry or false does not.
        boolean equalsNullable = AppUtils.equalsNullable(publicPeersFragment.reachability.get(str), Boolean.TRUE);
        ImageButton imageButton = this.pingButton;
        ProgressBar progressBar = this.progressBar;
        PublicPeersFragment.updatePingViews(equalsNullable, true, imageButton, progressBar);
        String str2 = "rtt-" + str;
        PeerPingTask pingTask = new PeerPingTask(peerInfo, publicPeersFragment, imageButton, progressBar);
        AppUtils.startNamedThread(str2, pingTask, 23);
    }
}
