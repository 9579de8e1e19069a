/*
 * Base class for end icon behaviours. It copies the layout, the icon view and the layout's context
 * from an EndIconContainer once, at construction. Subclasses implement hooks for the edit text,
 * accessibility, animators and listeners, and report the icon's resources and dropdown state.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The behaviour of one kind of end icon on a text field.
 */
public abstract class EndIconDelegate {
    public final TextInputLayout textInputLayout;
    public final View endIconView;
    public final Context context;

    /**
     * Reads the container once; the three final fields never follow it afterwards.
     */
    public EndIconDelegate(EndIconContainer endLayout) {
        this.textInputLayout = endLayout.textInputLayout;
        this.endIconView = endLayout.endIconView;
        this.context = endLayout.getContext();
    }

    /**
     * Each abstract method is left entirely to the subclass; this class holds no default
     * behaviour.
     */
    public abstract void setEditText(EditText editText);

    public abstract void initAccessibilityNode(AccessibilityNodeInfoCompat info);

    public abstract void handleAccessibilityEvent(AccessibilityEvent event);

    public abstract void setupAnimators();

    public abstract void clearListeners();

    public abstract View.OnFocusChangeListener getFocusChangeListener();

    public abstract View.OnClickListener getClickListener();

    public abstract AccessibilityManager.TouchExplorationStateChangeListener getTouchExplorationListener();

    public abstract boolean isEnabledForType(int type);

    public abstract boolean hasDropdownOpen();

    public abstract int getEndIconDrawableRes();

    public abstract int getContentDescriptionRes();

    public abstract void dismissDropdownIfNeeded();
}
