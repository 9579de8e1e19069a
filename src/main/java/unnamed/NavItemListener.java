/*
 * Handles two callbacks for MainActivity: a bottom navigation selection, which swaps the shown
 * screen, and the VPN permission result.
 */
package unnamed;

import android.app.Activity;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.navigation.NavigationBarView;
import com.jalrenix.yggdrasil.MainActivity;
import com.jalrenix.yggdrasil.R;

/**
 * MainActivity's bottom navigation (shows the item's screen; back then leads to the status
 * screen) and the VPN consent result (granted starts the VPN).
 */
public final class NavItemListener implements NavigationBarView.OnItemSelectedListener, ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public NavItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        activity.defaultNavId = R.id.nav_main;
        activity.showFragment(item.getItemId());
        // Returning true lets the navigation bar mark the item as selected.
        return true;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Any other code, such as RESULT_CANCELED when consent is refused, leaves the VPN off.
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.enableVpn();
        }
    }
}
