/*
 * Keeps at most two snackbar records, current and next, and guards them with one lock taken by
 * every public entry point. onShown starts the current record's timeout, which comes back as
 * message 0 carrying the record. handleMessage dismisses that record only if it is still current
 * or next. onDismissed clears current and promotes next, showing it at once, or dropping it if its
 * callback is gone.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows one snackbar at a time: current is on screen, next waits for it to go. A record's
 * duration is in ms, or Snackbar's LENGTH_SHORT, LENGTH_LONG or LENGTH_INDEFINITE (no timeout).
 */
public final class SnackbarQueue implements Handler.Callback {
    /**
     * Created on the first getInstance call and kept from then on.
     */
    public static SnackbarQueue instance;

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    public SnackbarRecord current;
    public SnackbarRecord next;

    public static SnackbarQueue getInstance() {
        if (instance == null) {
            instance = new SnackbarQueue();
        }
        return instance;
    }

    public final boolean isCurrent(SnackbarCallback callback) {
        return current != null && current.callback.get() == callback;
    }

    public final void scheduleTimeout(SnackbarRecord record) {
        if (record.duration == Snackbar.LENGTH_INDEFINITE) {
            return;
        }
        // A positive duration is taken as milliseconds; LENGTH_SHORT gives 1500 ms and any other
        // non-positive value, such as LENGTH_LONG, gives 2750 ms. Example: a duration of 4000
        // waits 4000 ms, and LENGTH_SHORT waits 1500 ms.
        int duration = record.duration > 0 ? record.duration : record.duration == Snackbar.LENGTH_SHORT ? 1500 : 2750;
        // The record is the message token, so any earlier timeout still pending for it is removed
        // before the new one is queued.
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), duration);
    }

    /**
     * Asks the record's snackbar to hide; false when the snackbar is gone already.
     */
    public final boolean cancelSnackbar(SnackbarRecord record, int event) {
        SnackbarCallback callback = (SnackbarCallback) record.callback.get();
        if (callback == null) {
            return false;
        }
        // Removes any pending timeout for this record, so a dismissed record never times out
        // later.
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public final void showNext() {
        if (next != null) {
            current = next;
            next = null;
            SnackbarCallback callback = (SnackbarCallback) current.callback.get();
            if (callback != null) {
                callback.show();
            } else {
                // A next record whose callback was already collected is dropped rather than shown,
                // which leaves nothing current until the next record arrives.
                current = null;
            }
        }
    }

    public final void dismiss(SnackbarCallback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                cancelSnackbar(current, event);
            } else if (next != null && next.callback.get() == callback) {
                // Otherwise a waiting next record is cancelled. A callback matching neither record
                // is ignored.
                cancelSnackbar(next, event);
            }
        }
    }

    public final void onShown(SnackbarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(current);
            }
        }
    }

    public final void onDismissed(SnackbarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                current = null;
                showNext();
            }
        }
    }

    /**
     * A timed-out record is dismissed as timed out.
     */
    @Override
    public final boolean handleMessage(Message message) {
        synchronized (lock) {
            // Records are compared by identity. A timeout whose record is no longer current or
            // next does nothing.
            if (current == message.obj || next == message.obj) {
                cancelSnackbar((SnackbarRecord) message.obj, Snackbar.Callback.DISMISS_EVENT_TIMEOUT);
            }
        }
        return true;
    }
}
