/*
 * Coalesces settle requests for a bottom or side sheet into one post per animation frame.
 * scheduleUpdate records the latest offset and posts settleRunnable on the sheet's view only if no
 * post is already marked as pending. mode records which behavior type the constructor received, 0
 * for bottom and 1 for side, and picks the cast in scheduleUpdate. This class never resets
 * scheduled, so no further post happens until other code clears it.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SheetSettleScheduler {
    /**
     * Holds either sheet behavior type; scheduleUpdate casts it according to mode.
     */
    public final CoordinatorLayout.Behavior behavior;
    /**
     * Built with a reference to this scheduler, using SettleRunnable for bottom sheets and
     * TaskRunnable for side sheets.
     */
    public final Runnable settleRunnable;
    /**
     * Latest offset requested; each call overwrites it while a post is pending.
     */
    public int pendingOffset;
    /**
     * True once a post has been made; it prevents posting the same runnable twice.
     */
    public boolean scheduled;
    public final int mode;

    public SheetSettleScheduler(BottomSheetBehavior behavior) {
        this.mode = 0;
        this.behavior = behavior;
        this.settleRunnable = new SettleRunnable(this, 0);
    }

    public SheetSettleScheduler(SideSheetBehavior sheetBehavior) {
        this.mode = 1;
        this.behavior = sheetBehavior;
        this.settleRunnable = new TaskRunnable(this, 12);
    }

    public final void scheduleUpdate(int offset) {
        switch (mode) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                // LibraryAccess reads the behavior's viewRef field by name; if the reference or
                // its view is null, the request is dropped and pendingOffset stays unchanged.
                if (
                        ((WeakReference) LibraryAccess.get(bottomSheetBehavior, "viewRef")) != null
                                && ((WeakReference) LibraryAccess.get(bottomSheetBehavior, "viewRef")).get() != null
                ) {
                    // For example, calls with 10 and then 40 before the frame runs post once and
                    // leave pendingOffset at 40.
                    pendingOffset = offset;
                    if (!scheduled) {
                        View view = (View) ((WeakReference) LibraryAccess.get(bottomSheetBehavior, "viewRef")).get();
                        view.postOnAnimation(settleRunnable);
                        scheduled = true;
                    }
                }
                break;
            // Any mode other than 0, which in practice means 1 from the side-sheet constructor, is
            // treated as a side sheet.
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) behavior;
                if (
                        ((WeakReference) LibraryAccess.get(sideSheetBehavior, "viewRef")) != null
                                && ((WeakReference) LibraryAccess.get(sideSheetBehavior, "viewRef")).get() != null
                ) {
                    pendingOffset = offset;
                    if (!scheduled) {
                        View view = (View) ((WeakReference) LibraryAccess.get(sideSheetBehavior, "viewRef")).get();
                        view.postOnAnimation(settleRunnable);
                        scheduled = true;
                    }
                }
                break;
        }
    }
}
