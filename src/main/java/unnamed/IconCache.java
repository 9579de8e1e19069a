/*
 * Static icon cache: an LruCache in memory, plus a helper that writes a Bitmap to a PNG file.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;

/**
 * App icons kept in memory by package name (the most recent 200) and as PNG files under the
 * cache directory's app_icons folder, which AppIconLoader reads before asking the package manager.
 */
public final class IconCache {
    /**
     * With sizeOf not overridden, each entry counts as 1, so 200 is a count of icons rather than
     * bytes.
     */
    public static final LruCache cache = new LruCache(200);

    public static void saveBitmap(File file, Bitmap bitmap) {
        // try-with-resources closes the stream even on failure. Errors are only logged, so the
        // caller gets no signal.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.w("AppIconCache", "Could not save icon " + file + ": " + e);
        }
    }
}
