/*
 * Listens for a text appearance's font load on behalf of a TextLayoutMeasurer. Both outcomes go
 * through onFontRetrievalFailed, which marks the measurer dirty and notifies the callback held in
 * callbackRef.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Marks the measurer's text size stale once a font arrives, or fails to, after the first measure,
 * and tells its callback.
 */
public final class CallbackAdapter extends TextAppearanceFontCallback {
    public final TextLayoutMeasurer measurer;

    public CallbackAdapter(TextLayoutMeasurer measurer) {
        this.measurer = measurer;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        // A font resolved synchronously arrives in time for the first measure, so nothing is
        // stale; only a late font forces a remeasure.
        if (!fontResolvedSynchronously) {
            onFontRetrievalFailed(0);
        }
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        measurer.isDirty = true;
        // If callbackRef yields null, only the dirty flag is set.
        TextDrawableHelper.TextDrawableDelegate callback = (TextDrawableHelper.TextDrawableDelegate) measurer.callbackRef.get();
        if (callback != null) {
            callback.onTextSizeChange();
        }
    }
}
