/*
 * Handles clicks from the tools screen by the action id fixed at construction, each branch acting
 * on the ToolsFragment it was built with. Navigation branches go through
 * MainActivity.showFragment. The reset branch edits the shared AppConfig preferences directly and
 * then refreshes the fragment's fields. The key branches hand a private key to the fragment.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.jalrenix.yggdrasil.MainActivity;
import com.jalrenix.yggdrasil.R;

import uniffi.yggdrasil_mobile.Yggdrasil_mobileKt;

/**
 * One listener shared by the ToolsFragment rows. actionId 0 toggles keep awake, 1 resets the
 * configuration, 2 to 4 open the CKR, split tunnel and licence screens, 5 resets the keys, 6 opens
 * the set keys dialog and 7 copies the public key.
 */
public final class ToolsClickListener implements View.OnClickListener {
    public final int actionId;
    public final ToolsFragment fragment;

    public ToolsClickListener(ToolsFragment toolsFragment, int i) {
        this.actionId = i;
        this.fragment = toolsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ToolsFragment toolsFragment = this.fragment;
        switch (this.actionId) {
            case 0:
                // A row click only flips the switch, the same as touching the switch itself.
                toolsFragment.keepAwakeSwitch.toggle();
                return;
            case 1:
                // The node's key, the licence token and the on/off state are kept; every other
                // setting is removed.
                SharedPreferences prefs = AppConfig.prefs;
                SharedPreferences.Editor edit = prefs.edit();
                // Removals go through the editor, not the map from getAll, and take effect only at
                // commit.
                for (String key : prefs.getAll().keySet()) {
                    if (!key.equals("private_key") && !key.equals("license_token") && !key.equals("enabled")) {
                        edit.remove(key);
                    }
                }
                // commit writes synchronously, so refreshFields reads the cleared values.
                edit.commit();
                toolsFragment.refreshFields();
                toolsFragment.keepAwakeSwitch.setChecked(false);
                return;
            case 2:
                ((MainActivity) toolsFragment.requireActivity()).showFragment(R.id.nav_ckr);
                return;
            case 3:
                ((MainActivity) toolsFragment.requireActivity()).showFragment(R.id.nav_split_tunnel);
                return;
            case 4:
                ((MainActivity) toolsFragment.requireActivity()).showFragment(R.id.nav_license);
                return;
            case 5:
                // A whole new config is generated just to take its private key; the rest of it is
                // discarded.
                toolsFragment.storePrivateKey(Yggdrasil_mobileKt.generateConfig().getPrivateKey());
                return;
            case 6:
                // The same input view is given to the dialog and to the Save listener, so that
                // listener can reach the typed text.
                TextInputEditText input = new TextInputEditText(toolsFragment.requireContext());
                input.setHint(R.string.tools_private_key_hint);
                // The wrapper context applies the YggdrasilDialogs style to the dialog. Cancel
                // gets DialogDismissListener with id 1.
                new AlertDialog.Builder(new ContextThemeWrapper(toolsFragment.requireContext(), R.style.YggdrasilDialogs)).setTitle(toolsFragment.getString(R.string.tools_set_keys)).setView(input).setPositiveButton(toolsFragment.getString(R.string.save), new DialogPositiveListener(2, input, toolsFragment)).setNegativeButton(toolsFragment.getString(R.string.cancel), new DialogDismissListener(1)).show();
                return;
            // Any id from 7 up copies the public key.
            default:
                toolsFragment.copyPublicKey();
                return;
        }
    }
}
