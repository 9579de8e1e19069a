package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener;
import com.google.android.material.internal.ViewUtils.RelativePadding;

/**
 * Applies window insets to a bottom sheet. It sets padding and margins according to the behavior's
 * flags and records inset values on the behavior.
 */
public final class BottomSheetInsetsListener implements OnApplyWindowInsetsListener {
  public final boolean applyBottomInset;
  public final BottomSheetBehavior<View> bottomSheetBehavior;

  public BottomSheetInsetsListener(
      BottomSheetBehavior<View> bottomSheetBehavior, boolean applyBottomInset) {
    this.bottomSheetBehavior = bottomSheetBehavior;
    this.applyBottomInset = applyBottomInset;
  }

  @SuppressWarnings("deprecation")
  @NonNull
  @Override
  public final WindowInsetsCompat onApplyWindowInsets(
      @NonNull View view, @NonNull WindowInsetsCompat insets, @NonNull RelativePadding initialPadding) {
    Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
    Insets mandatoryGestureInsets = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
    BottomSheetBehavior<View> behavior = this.bottomSheetBehavior;

    boolean isPaddingRelative = (Boolean) LibraryAccess.get(behavior, "paddingBottomSystemWindowInsets");
    // The top system-bar inset is stored as the behavior's insetTop on every pass.
    LibraryAccess.set(behavior, "insetTop", systemBarInsets.top);

    boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

    // Paddings start from their current values, so any side whose flag is off keeps its padding.
    int paddingBottom = view.getPaddingBottom();
    int paddingLeft = view.getPaddingLeft();
    int paddingRight = view.getPaddingRight();

    // Bottom padding follows the system window inset, side paddings follow the system bars.
    if (isPaddingRelative) {
      // Example: an initial bottom padding of 16 and a window inset of 48 give 64. The inset is
      // also stored as the behavior's insetBottom.
      LibraryAccess.set(behavior, "insetBottom", insets.getSystemWindowInsetBottom());
      paddingBottom = initialPadding.bottom + insets.getSystemWindowInsetBottom();
    }

    if ((Boolean) LibraryAccess.get(behavior, "paddingLeftSystemWindowInsets")) {
      // Under RTL the start padding lies on the right, so the left side uses the initial end
      // padding.
      paddingLeft = (isRtl ? initialPadding.end : initialPadding.start) + systemBarInsets.left;
    }

    if ((Boolean) LibraryAccess.get(behavior, "paddingRightSystemWindowInsets")) {
      paddingRight = (isRtl ? initialPadding.start : initialPadding.end) + systemBarInsets.right;
    }

    // Match the margins to the system bar insets.
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    // Set when any margin changes, so setLayoutParams, which requests a new layout, runs only
    // then.
    boolean paddingChanged = false;

    if ((Boolean) LibraryAccess.get(behavior, "marginLeftSystemWindowInsets") && layoutParams.leftMargin != systemBarInsets.left) {
      layoutParams.leftMargin = systemBarInsets.left;
      paddingChanged = true;
    }
    if ((Boolean) LibraryAccess.get(behavior, "marginRightSystemWindowInsets") && layoutParams.rightMargin != systemBarInsets.right) {
      layoutParams.rightMargin = systemBarInsets.right;
      paddingChanged = true;
    }
    if ((Boolean) LibraryAccess.get(behavior, "marginTopSystemWindowInsets") && layoutParams.topMargin != systemBarInsets.top) {
      layoutParams.topMargin = systemBarInsets.top;
      paddingChanged = true;
    }

    if (paddingChanged) {
      view.setLayoutParams(layoutParams);
    }

    // The top padding is left as it is.
    view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);

    // Record the mandatory gesture inset at the bottom.
    if (this.applyBottomInset) {
      LibraryAccess.set(behavior, "gestureInsetBottom", mandatoryGestureInsets.bottom);
    }

    // updatePeekHeight runs only when the bottom padding or the gesture inset may have changed.
    if (isPaddingRelative || this.applyBottomInset) {
      LibraryAccess.call(behavior, "updatePeekHeight", false);
    }

    return insets;
  }
}
