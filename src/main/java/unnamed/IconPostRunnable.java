/*
 * Runnable that applies a bitmap to an ImageView only after a tag check, so a recycled view keeps
 * its newer icon.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Runs on the view's thread (id 0 is the only kind). It sets a loaded app icon on its view, unless the view has since
 * been bound to another package (its tag).
 */
public final class IconPostRunnable implements Runnable {
    public final int id;
    public final ImageView imageView;
    public final String packageName;
    public final Bitmap bitmap;

    public IconPostRunnable(ImageView imageView, String packageName, Bitmap bitmap, int i) {
        this.id = i;
        this.imageView = imageView;
        this.packageName = packageName;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        Object tag = this.imageView.getTag();
        // Example: a row now tagged "b" that was loading icon "a" keeps its current image, while
        // an untagged view always takes the bitmap.
        if (tag == null || tag.equals(this.packageName)) {
            this.imageView.setImageBitmap(this.bitmap);
        }
    }
}
