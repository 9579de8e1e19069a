/*
 * Caches the width and height of a string measured with an anti-aliased TextPaint. measure fills
 * both values and clears isDirty, which starts true. The measure callback is held only through a
 * WeakReference, so this object does not keep it reachable.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;

import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.resources.TextAppearance;

import java.lang.ref.WeakReference;

public final class TextLayoutMeasurer {

   public float textWidth;
   public float textHeight;
   public TextAppearance listener;
   public final TextPaint paint;
   public final CallbackAdapter callbackAdapter;
   public boolean isDirty;
   public WeakReference callbackRef;

   public TextLayoutMeasurer(TextDrawableHelper.TextDrawableDelegate measureCallback) {
      super();
      this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      this.callbackAdapter = new CallbackAdapter(this);
      this.isDirty = true;
      this.callbackRef = new WeakReference(null);

      callbackRef = new WeakReference(measureCallback);
   }

   public final void measure(String string) {
      float width;
      // A null string measures as 0 wide and 0 high.
      if (string == null) {
         width = 0.0f;
      } else {
         int i = string.length();
         width = this.paint.measureText((CharSequence) string, 0, i);
      }
      this.textWidth = width;

      float height;
      if (string == null) {
         height = 0.0f;
      } else {
         Paint.FontMetrics fm = this.paint.getFontMetrics();
         // Height is the ascent only, with descent left out: an ascent of -20 gives 20.
         height = Math.abs(fm.ascent);
      }
      this.textHeight = height;

      this.isDirty = false;
   }
}
