package unnamed;

import android.view.View;

import androidx.core.view.inputmethod.InputConnectionCompat;

/**
 * Keeps the view given at construction; the field is final and never reassigned.
 */
public final class ContentCommitListener implements InputConnectionCompat.OnCommitContentListener {
    public final View view;

    public ContentCommitListener(View view) {
        this.view = view;
    }
}
