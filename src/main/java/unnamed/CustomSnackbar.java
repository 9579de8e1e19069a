/*
 * Snackbar subclass that fetches the accessibility service when it is built and keeps it next to a
 * touch-exploration flag.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.jalrenix.yggdrasil.R;

public final class CustomSnackbar extends BaseSnackbar {
    /**
     * Theme attributes for the snackbar's button style and text style, in that order.
     */
    public static final int[] SNACKBAR_STYLE_ATTRS = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    public final AccessibilityManager accessibilityManager;
    public boolean isTouchExploration;

    public CustomSnackbar(Context context, ViewGroup viewGroup, SnackbarContentLayout snackbarContentLayout, SnackbarContentLayout snackbarContentLayout2) {
        super(context, viewGroup, snackbarContentLayout, snackbarContentLayout2);
        // The service is fetched through the parent view group's context, not through the context
        // argument.
        this.accessibilityManager = (AccessibilityManager) viewGroup.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
