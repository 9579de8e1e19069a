/*
 * Dialog click handler whose effect is fixed by an action code: 4 and 2 dismiss the dialog, and
 * any other code cancels it.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int action;

    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 4:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            default:
                // Unlike dismiss(), cancel() also notifies the dialog's cancel listener.
                dialog.cancel();
                return;
        }
    }

    public DialogDismissListener(int action) {
        this.action = action;
    }
}
