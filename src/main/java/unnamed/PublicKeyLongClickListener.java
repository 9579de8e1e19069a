/*
 * Copies the public key on a long press through ToolsFragment.copyPublicKey.
 */
package unnamed;

import android.view.View;

/**
 * Long-press on the ToolsFragment public key label (actionId 1): copies the key, as a tap does.
 */
public final class PublicKeyLongClickListener implements View.OnLongClickListener {
    public final int actionId;
    public final ToolsFragment fragment;

    public PublicKeyLongClickListener(ToolsFragment toolsFragment, int i) {
        this.actionId = i;
        this.fragment = toolsFragment;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        this.fragment.copyPublicKey();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
