/*
 * Click handler that wraps a snackbar action so the snackbar closes after the action runs.
 */
package unnamed;

import android.view.View;

/**
 * Id 1: a snackbar's action button runs the action, then dismisses the snackbar with event 1
 * (action).
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int id;
    public final BaseSnackbar snackbar;
    public final View.OnClickListener action;

    public DismissClickListener(int id, BaseSnackbar snackbar, View.OnClickListener action) {
        this.id = id;
        this.snackbar = snackbar;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // The action runs first, so it still sees the snackbar shown; if it throws, the dismiss is
        // skipped.
        action.onClick(view);
        // id is passed on as the dismiss event code.
        snackbar.dispatchDismiss(id);
    }
}
