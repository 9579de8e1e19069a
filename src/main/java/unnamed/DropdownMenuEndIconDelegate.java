/*
 * Drives the dropdown-arrow end icon of a TextInputLayout backed by an AutoCompleteTextView.
 * toggleDropdown flips isDropdownOpen and shows or dismisses the popup, but drops a second toggle
 * within 300 ms of one that handleAccessibilityEvent triggered. setupAnimators builds the open and
 * close animators and also fetches accessibilityManager. It must therefore run before setEditText,
 * handleAccessibilityEvent or dismissDropdownIfNeeded, which all dereference that manager.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MotionUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrenix.yggdrasil.R;

public final class DropdownMenuEndIconDelegate extends EndIconDelegate {

  @Nullable public AutoCompleteTextView dropdown;
  public long lastTouchTime;
  public boolean isDropdownOpen;
  public boolean isEndIconVisible;
  public boolean skipNextTap;
  public ValueAnimator openAnimator;
  public final int openDuration;
  public ValueAnimator closeAnimator;
  public final int closeDuration;
  public final TimeInterpolator interpolator;
  public AccessibilityManager accessibilityManager;
  public final SnackbarActionListener touchListener;
  public final DropdownFocusListener focusListener;
  public final TouchExplorationListener touchExplorationListener;

  public DropdownMenuEndIconDelegate(EndIconContainer endLayout) {
    super(endLayout);

    this.touchListener = new SnackbarActionListener(this, 3);
    this.focusListener = new DropdownFocusListener(this, 1);
    this.touchExplorationListener = new TouchExplorationListener(this);

    // Starting at Long.MAX_VALUE makes the first delta in toggleDropdown negative, so no tap is
    // skipped before any accessibility toggle.
    this.lastTouchTime = Long.MAX_VALUE;
    // Both durations read motionDurationShort3 and differ only in their fallback when the theme
    // lacks it: 67 ms to open and 50 ms to close.
    this.openDuration =
        MotionUtils.resolveThemeDuration(endLayout.getContext(), R.attr.motionDurationShort3, 67);
    this.closeDuration =
        MotionUtils.resolveThemeDuration(endLayout.getContext(), R.attr.motionDurationShort3, 50);

    this.interpolator =
        MotionUtils.resolveThemeInterpolator(
            endLayout.getContext(), R.attr.motionEasingLinearInterpolator, AnimationUtils.LINEAR_INTERPOLATOR);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public final void setEditText(@Nullable EditText editText) {

    if (!(editText instanceof AutoCompleteTextView)) {
      ThrowHelper.throwRuntime("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
      return;
    }

    AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) editText;
    this.dropdown = autoCompleteTextView;

    autoCompleteTextView.setOnTouchListener(
        new DropdownTouchListener(this));

    autoCompleteTextView.setOnDismissListener(new DropdownDismissListener(this));

    autoCompleteTextView.setThreshold(0);
    TextInputLayout tili = this.textInputLayout;

    tili.setErrorIconDrawable(null);
    // A field with TYPE_NULL input under touch exploration hides the end icon from accessibility;
    // this read needs accessibilityManager from setupAnimators.
    if (editText.getInputType() == InputType.TYPE_NULL && this.accessibilityManager.isTouchExplorationEnabled()) {
      this.endIconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    tili.setEndIconVisible(true);
  }

  @Override
  public final void initAccessibilityNode(@NonNull AccessibilityNodeInfoCompat info) {
    // Non-editable fields are announced with the Spinner class name.
    if (this.dropdown.getInputType() == InputType.TYPE_NULL) {
      info.setClassName(Spinner.class.getName());
    }

    if (info.isShowingHintText()) {
      info.setHintText(null);
    }
  }

  @Override
  public final void handleAccessibilityEvent(@NonNull AccessibilityEvent event) {
    if (!this.accessibilityManager.isEnabled()) return;

    // Only non-editable fields, whose input type is 0 (TYPE_NULL), react to accessibility events.
    if (this.dropdown.getInputType() != 0) return;

    // Event types 32768 and 8 are accessibility focus and view focus. They toggle only while the
    // flag says open but no popup is showing.
    boolean shouldToggle =
        (event.getEventType() == 32768 || event.getEventType() == 8)
            && this.isDropdownOpen
            && !this.dropdown.isPopupShowing();

    // Type 1 is a view click, which toggles regardless of the flag.
    if (event.getEventType() != 1 && !shouldToggle) {
      return;
    }

    this.toggleDropdown();

    // Marking this toggle lets toggleDropdown drop a tap arriving within the next 300 ms, so that
    // tap does not toggle it back.
    this.skipNextTap = true;
    this.lastTouchTime = SystemClock.uptimeMillis();
  }

  @Override
  public final void setupAnimators() {
    // The open animator runs 0 to 1 and the close animator 1 to 0, with the same interpolator and
    // the same kind of update listener. Only the close animator gets an end listener.
    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    valueAnimator.setInterpolator(this.interpolator);
    valueAnimator.setDuration(this.openDuration);
    valueAnimator.addUpdateListener(new AnimationUpdateListener(this, 2));

    this.openAnimator = valueAnimator;
    ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(1.0F, 0.0F);
    valueAnimator2.setInterpolator(this.interpolator);
    valueAnimator2.setDuration(this.closeDuration);
    valueAnimator2.addUpdateListener(new AnimationUpdateListener(this, 2));

    this.closeAnimator = valueAnimator2;
    valueAnimator2.addListener(new AnimationEndListener(this, 0));

    this.accessibilityManager =
        (AccessibilityManager) this.context.getSystemService(Context.ACCESSIBILITY_SERVICE);
  }

  @Override
  public final void clearListeners() {
    // Nothing is cleared when setEditText never ran.
    View editText = this.dropdown;
    if (editText != null) {
      this.dropdown.setOnTouchListener(null);
      this.dropdown.setOnDismissListener(null);
    }
  }

  @Nullable
  @Override
  public final View.OnFocusChangeListener getFocusChangeListener() {
    return focusListener;
  }

  @Nullable
  @Override
  public final View.OnClickListener getClickListener() {
    return touchListener;
  }

  public final void setDropdownOpen(boolean dropdownOpen) {
    // Returns early when the flag already matches, so animators restart only on a real change.
    if (isDropdownOpen == dropdownOpen) return;

    this.isDropdownOpen = dropdownOpen;
    this.openAnimator.cancel();
    this.closeAnimator.start();
  }

  @Nullable
  @Override
  public final AccessibilityManager.TouchExplorationStateChangeListener getTouchExplorationListener() {
    return touchExplorationListener;
  }

  @Override
  public final boolean isEnabledForType(int type) {
    return type != 0;
  }

  @Override
  public final boolean hasDropdownOpen() {
    return isDropdownOpen;
  }

  @Override
  public final int getEndIconDrawableRes() {
    return R.drawable.mtrl_dropdown_arrow;
  }

  @Override
  public final int getContentDescriptionRes() {
    return R.string.exposed_dropdown_menu_content_description;
  }

  @Override
  public final void dismissDropdownIfNeeded() {
    // Dismisses only when touch exploration is on, the field is editable and the end icon lacks
    // focus; the runnable is posted in every case.
    if (accessibilityManager.isTouchExplorationEnabled()
        && this.dropdown.getInputType() != 0
        && !this.endIconView.hasFocus()) {

      dropdown.dismissDropDown();
    }

    this.dropdown.post(new DropdownRunnable(this, 7));
  }

  public final void toggleDropdown() {

    if (this.dropdown == null) return;

    long currentTime = SystemClock.uptimeMillis();
    // Example: an accessibility toggle at 1000 ms sets skipNextTap. A tap at 1200 ms (delta 200)
    // is dropped and clears the flag, while one at 1400 ms (delta 400) clears it and toggles. A
    // negative delta also clears it.
    long delta = currentTime - this.lastTouchTime;

    if (delta < 0 || delta > 300L) {
      this.skipNextTap = false;
    }

    if (this.skipNextTap) {
      this.skipNextTap = false;
      return;
    }

    this.setDropdownOpen(!this.isDropdownOpen);

    // Opening requests focus before showing the popup.
    if (this.isDropdownOpen) {
      this.dropdown.requestFocus();
      this.dropdown.showDropDown();
    } else {
      this.dropdown.dismissDropDown();
    }
  }
}
