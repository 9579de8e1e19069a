/*
 * Handles a click by doing the work for the id fixed at construction. The host is cast to the type
 * that id expects, so a mismatched host and id throw ClassCastException on click.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalrenix.yggdrasil.MainActivity;

/**
 * One click listener for three hosts: 3 toggles a dropdown menu from its end icon, 5 is the
 * battery snackbar's Allow action (asks for the power exemption), 7 opens the add-peer dialog.
 */
public final class SnackbarActionListener implements View.OnClickListener {
    public final Object host;
    public final int id;

    public SnackbarActionListener(Object host, int id) {
        this.host = host;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 3:
                ((DropdownMenuEndIconDelegate) host).toggleDropdown();
                return;
            case 5: {
                MainActivity activity = (MainActivity) host;
                Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                // The package: URI names this app as the one the settings screen offers to exempt.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                return;
            }
            // Any id other than 3 or 5 lands here and opens the add-peer dialog with null.
            default:
                ((PeersFragment) host).showAddPeerDialog(null);
        }
    }
}
