/*
 * Drives a bottom sheet's settle animation one frame at a time. It goes through LibraryAccess
 * because the behavior keeps its drag helper and state private.
 */
package unnamed;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Posted by SheetSettleScheduler: moves the sheet one frame on towards pendingOffset, the state
 * it settles to, and posts itself again until the drag helper is done; a sheet still settling
 * then takes that state. Side sheets number their settling state the same.
 */
public class SettleRunnable implements Runnable {
    public final SheetSettleScheduler scheduler;
    public final int id;

    public SettleRunnable(SheetSettleScheduler scheduler, int id) {
        this.scheduler = scheduler;
        this.id = id;
    }

    @Override
    public final void run() {
        SheetSettleScheduler scheduler = this.scheduler;
        // Cleared first so that scheduleUpdate can post this runnable again.
        scheduler.scheduled = false;
        Object behavior = scheduler.behavior;
        ViewDragHelper dragHelper = (ViewDragHelper) LibraryAccess.get(behavior, "viewDragHelper");
        // continueSettling(true) moves the settle one step and returns true while the view is
        // still moving. A null helper ends the settle.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            scheduler.scheduleUpdate(scheduler.pendingOffset);
        } else if ((Integer) LibraryAccess.get(behavior, "state") == BottomSheetBehavior.STATE_SETTLING) {
            // Only a sheet still in STATE_SETTLING is moved to pendingOffset, so any other state
            // set in the meantime is left alone.
            LibraryAccess.call(behavior, "setStateInternal", scheduler.pendingOffset);
        }
    }
}
