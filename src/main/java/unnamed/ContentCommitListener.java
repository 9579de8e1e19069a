package unnamed;

import android.content.ClipData;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * Keeps the view given at construction; the field is final and never reassigned.
 */
public final class ContentCommitListener implements InputConnectionCompat.OnCommitContentListener {
    public final View view;

    public ContentCommitListener(View view) {
        this.view = view;
    }

    /**
     * Hands content committed by the keyboard to the view's receive-content handling; true when
     * the view took all of it. Without the read permission the grant asks for, nothing is taken.
     */
    @Override
    public final boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle opts) {
        if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                info.requestPermission();
            } catch (Exception e) {
                return false;
            }
        }
        ClipData clip = new ClipData(info.getDescription(), new ClipData.Item(info.getContentUri()));
        ContentInfoCompat payload = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
                .setLinkUri(info.getLinkUri()).setExtras(opts).build();
        return ViewCompat.performReceiveContent(view, payload) == null;
    }
}
