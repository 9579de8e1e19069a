/*
 * Shares the text of one of the status screen's values through the system share sheet.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

/**
 * Long-press on the status screen's address (0) or subnet (1): offers the value to other apps.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final StatusFragment fragment;
    public final int id;

    public LongClickListener(StatusFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Any id other than 0 reads the subnet.
        CharSequence text = (id == 0 ? fragment.ipAddressValue : fragment.subnetValue).getText();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // A chooser is always shown. Returning true consumes the long press, so no click follows
        // it.
        fragment.startActivity(Intent.createChooser(intent, null));
        return true;
    }
}
