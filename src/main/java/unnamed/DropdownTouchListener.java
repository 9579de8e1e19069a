/*
 * Touch listener that acts only when the finger lifts; press and move events pass through
 * untouched.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the field toggles the menu and is recorded, so a second toggle within 300 ms is
 * swallowed. The touch is not consumed.
 */
public final class DropdownTouchListener implements View.OnTouchListener {
    public final DropdownMenuEndIconDelegate host;

    public DropdownTouchListener(DropdownMenuEndIconDelegate host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The toggle happens before the flag and time are recorded, so toggleDropdown still
            // sees the values left by the previous tap.
            host.toggleDropdown();
            host.skipNextTap = true;
            host.lastTouchTime = SystemClock.uptimeMillis();
        }
        // Returning false lets the field handle the touch as well, for example to take focus.
        return false;
    }
}
