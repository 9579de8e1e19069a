/*
 * Focus listener on the dropdown field that ties the end icon's visibility to whether the field
 * has focus.
 */
package unnamed;

import android.view.View;

/**
 * Tracks the dropdown field's focus; losing it closes the menu and forgets the last tap.
 */
public final class DropdownFocusListener implements View.OnFocusChangeListener {
    public final DropdownMenuEndIconDelegate host;
    public final int id;

    public DropdownFocusListener(DropdownMenuEndIconDelegate host, int id) {
        this.host = host;
        this.id = id;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Runs on both gaining and losing focus; only losing focus changes anything else.
        host.isEndIconVisible = hasFocus;
        if (!hasFocus) {
            host.setDropdownOpen(false);
            // Cleared so the first tap after focus returns is not swallowed.
            host.skipNextTap = false;
        }
    }
}
