/*
 * Turns the queue's show and dismiss calls into messages on the main looper. The snackbar's view
 * methods therefore always run on the main thread, whatever thread made the call.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The queue's handle on one snackbar: show and dismiss come from SnackbarQueue under its lock and
 * run on the main thread (message 0 shows, message 1 hides with the event in arg1).
 */
public final class SnackbarCallback implements Handler.Callback {
    public final BaseSnackbar snackbar;
    /**
     * This object is the handler's callback, so messages sent through it come back to
     * handleMessage.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);

    public SnackbarCallback(BaseSnackbar snackbar) {
        this.snackbar = snackbar;
    }

    public final void show() {
        handler.sendEmptyMessage(0);
    }

    public final void dismiss(int event) {
        handler.sendMessage(handler.obtainMessage(1, event, 0));
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 0) {
            snackbar.showView();
        } else {
            snackbar.hideView(message.arg1);
        }
        // Returning true marks every message as handled.
        return true;
    }
}
