/*
 * Handles back presses for MainActivity's bottom-navigation screens. Back first returns to the
 * default screen, and only from there does the system's own back handling run.
 */
package unnamed;

import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;

import com.jalrenix.yggdrasil.MainActivity;
import com.jalrenix.yggdrasil.R;

/**
 * Back from any screen but defaultNavId shows defaultNavId (the status screen unless a screen set
 * another); back from there leaves the activity.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        int target = activity.defaultNavId;
        if (activity.currentNavId != target) {
            // From here on, the next back press compares against nav_main, whatever default a
            // screen set earlier.
            activity.defaultNavId = R.id.nav_main;
            activity.showFragment(target);
            MenuItem item = activity.bottomNav.getMenu().findItem(target);
            if (item != null) {
                item.setChecked(true);
            }
            return;
        }
        // Disabling first makes the dispatcher skip this callback and fall through to the
        // activity's default back handling; left enabled, it would call this method again.
        setEnabled(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The task may only move to the back and return later, so the callback serves again.
        setEnabled(true);
    }
}
