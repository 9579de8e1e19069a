/*
 * Passes one published connection state to one screen, chosen by the id fixed at construction. The
 * fragment is cast to that screen's type, so the id and fragment must match.
 */
package unnamed;

import android.widget.TextView;

/**
 * A screen's entry in MainActivity.stateListeners: 0 status, 1 peers, 2 tools. StateReceiver hands
 * each published state to update.
 */
public final class StateListenerAdapter {
    public final int id;
    public final Object fragment;

    public StateListenerAdapter(int id, Object fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    public final void update(ConnectionState state) {
        // Any id other than 0 or 1 is treated as the tools screen.
        switch (id) {
            case 0:
                ((StatusFragment) fragment).updateStatus(state);
                return;
            case 1:
                ((PeersFragment) fragment).renderConnectedPeers(state);
                return;
            default: {
                // As ToolsFragment.onResume: a key the user is editing, or an empty one, is not
                // shown.
                ToolsFragment tools = (ToolsFragment) fragment;
                TextView label = tools.publicKeyLabel;
                // A null label means the tools view is not bound, so nothing is set.
                if (!tools.hasEditedKey && state.publicKey.length() > 0 && label != null) {
                    label.setText(state.publicKey);
                }
            }
        }
    }
}
