/*
 * Accessibility command that dismisses a view at once, as if it had been swiped. It shifts the
 * view one full width sideways, makes it fully transparent and notifies the dismiss listener if
 * one is set. It returns false, changing nothing, when the behaviour does not allow dismissing the
 * view.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissCommand implements AccessibilityViewCommand {
    public final SwipeDismissBehavior dismissBehavior;

    public SwipeDismissCommand(SwipeDismissBehavior swipeDismissBehavior) {
        this.dismissBehavior = swipeDismissBehavior;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        SwipeDismissBehavior swipeDismissBehavior = this.dismissBehavior;
        if (!swipeDismissBehavior.canSwipeDismissView(view)) {
            return false;
        }
        boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // The swipe direction is read by field name through LibraryAccess; the cast unboxes the
        // result, so a null value would throw.
        int direction = (Integer) LibraryAccess.get(swipeDismissBehavior, "swipeDirection");
        int width = view.getWidth();
        // Dismiss towards the left for start-to-end in RTL or end-to-start in LTR.
        if ((direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl) || (direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl)) {
            // Example: with a width of 300 and end-to-start in LTR, the offset is -300, moving the
            // view one width to the left.
            width = -width;
        }
        ViewCompat.offsetLeftAndRight(view, width);
        view.setAlpha(0.0f);
        SwipeDismissBehavior.OnDismissListener swipeListener = swipeDismissBehavior.getListener();
        if (swipeListener != null) {
            swipeListener.onDismiss(view);
        }
        return true;
    }
}
