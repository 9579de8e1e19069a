/*
 * Responds to touch exploration being turned on or off by changing whether the host dropdown's end
 * icon is important for accessibility.
 */
package unnamed;

import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

/**
 * For a dropdown that can't be typed in, hides the end icon from accessibility while touch
 * exploration is on, since the field itself then opens the menu.
 */
public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final DropdownMenuEndIconDelegate host;

    public TouchExplorationListener(DropdownMenuEndIconDelegate host) {
        this.host = host;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // Only a dropdown with TYPE_NULL input, one that takes no typing, is changed. An editable
        // field keeps its icon as it is, and a null dropdown is skipped.
        if (host.dropdown != null && host.dropdown.getInputType() == InputType.TYPE_NULL) {
            host.endIconView.setImportantForAccessibility(enabled ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }
}
