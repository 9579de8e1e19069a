/*
 * Click listener that sends a tap to one of two fragment actions, chosen by the id given at
 * construction.
 */
package unnamed;

import android.view.View;

public final class ClickActionListener implements View.OnClickListener {
    public final int actionId;
    public final PublicPeersFragment fragment;

    public ClickActionListener(PublicPeersFragment publicPeersFragment, int i) {
        this.actionId = i;
        this.fragment = publicPeersFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Id 0 runs the primary action with false; any other id, not only 1, runs the secondary
        // action.
        switch (this.actionId) {
            case 0:
                this.fragment.onPrimaryAction(false);
                return;
            default:
                this.fragment.onSecondaryAction();
                return;
        }
    }
}
