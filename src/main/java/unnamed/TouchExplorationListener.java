package unnamed;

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
        if (host.dropdown != null && host.dropdown.getInputType() == 0) {
            host.endIconView.setImportantForAccessibility(enabled ? 2 : 1);
        }
    }
}
