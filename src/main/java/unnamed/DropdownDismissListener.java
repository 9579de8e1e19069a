/*
 * Dismiss listener that updates three pieces of shared state on DropdownMenuEndIconDelegate: the
 * skip flag, the tap time and the open state.
 */
package unnamed;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

/**
 * The popup was dismissed: the menu counts as closed, and a tap right after it is swallowed so it
 * doesn't reopen the menu.
 */
public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownMenuEndIconDelegate host;

    public DropdownDismissListener(DropdownMenuEndIconDelegate host) {
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        // The flag and timestamp are set together, so the next tap can be measured against the
        // moment of this dismiss.
        host.skipNextTap = true;
        host.lastTouchTime = SystemClock.uptimeMillis();
        host.setDropdownOpen(false);
    }
}
