/*
 * Click handler for one peer row: it shows a themed list dialog whose item clicks go to
 * PeerActionListener, along with the fragment, the row index and the shortened peer text.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.jalrenix.yggdrasil.R;

public final class PeerOptionsClickListener implements View.OnClickListener {
    public final int peerIndex;
    public final String peerKey;
    public final PeersFragment fragment;

    /**
     * Opens a dialog for one peer, titled with the peer without its "!", offering edit, copy and
     * remove.
     */
    public final void onClick(View v) {
        // Without a loaded config no dialog is shown; if the helper returns, throw null still
        // stops here with a NullPointerException.
        if (fragment.config == null) {
            AppUtils.throwUninitialized("config");
            throw null;
        }
        String peerKeyShort = StringUtils.formatPeer(peerKey);

        ContextThemeWrapper themedContext = new ContextThemeWrapper(fragment.requireContext(), R.style.YggdrasilDialogs);
        // The items sit at positions 0, 1 and 2 in edit, copy, remove order, and that position is
        // the index PeerActionListener receives.
        new AlertDialog.Builder(themedContext)
                .setTitle(peerKeyShort)
                .setItems(new String[]{
                                fragment.getString(R.string.peer_option_edit),
                                fragment.getString(R.string.peer_option_copy),
                                fragment.getString(R.string.peer_option_remove)
                        },
                new PeerActionListener(fragment, peerIndex, peerKeyShort)).show();
    }

    public PeerOptionsClickListener(PeersFragment peersFragment, int i, String str) {
        this.fragment = peersFragment;
        this.peerIndex = i;
        this.peerKey = str;
    }
}
