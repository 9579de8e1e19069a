/*
 * Turns a package name into an icon Bitmap through three tiers: the shared LruCache in IconCache,
 * then a PNG under the app's cache directory, then the PackageManager. A bitmap found in a lower
 * tier is written back to the tiers above it. invoke does this blocking work on whatever thread
 * calls it. It then hands the bitmap to the ImageView through post, which queues the update on the
 * view's UI thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableKt;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class AppIconLoader implements Function0 {
    public final String packageName;
    public final Context context;
    public final ImageView imageView;

    public AppIconLoader(Context context, String packageName, ImageView imageView) {
        this.context = context;
        this.packageName = packageName;
        this.imageView = imageView;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        context.getClass();
        LruCache lruCache = IconCache.cache;
        String packageName = this.packageName;
        Bitmap bitmap = (Bitmap) lruCache.get(packageName);
        if (bitmap == null) {
            File cacheDir = context.getCacheDir();
            File file = new File(cacheDir, "app_icons");
            // The directory is made on first use so that the PNG saved below has somewhere to go.
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File(file, packageName.concat(".png"));
            // A PNG that exists but fails to decode makes decodeFile return null, so control falls
            // to the else branch, which renders and saves the icon again.
            if (file2.exists() && (bitmap = BitmapFactory.decodeFile(file2.getAbsolutePath())) != null) {
                lruCache.put(packageName, bitmap);
            } else {
                try {
                    Drawable applicationIcon = context.getPackageManager().getApplicationIcon(packageName);
                    applicationIcon.getClass();
                    // Every icon is rasterized at a fixed 64x64 ARGB_8888, whatever its source
                    // size, and that bitmap is what both caches keep.
                    bitmap = DrawableKt.toBitmap(applicationIcon, 64, 64, Bitmap.Config.ARGB_8888);
                    IconCache.saveBitmap(file2, bitmap);
                    lruCache.put(packageName, bitmap);
                } catch (Exception e) {
                    // Any failure, such as the NameNotFoundException for an uninstalled package,
                    // is only logged, and the ImageView is left untouched.
                    Log.w("AppIconCache", "Could not load icon for " + packageName + ": " + e);
                    bitmap = null;
                }
            }
        }
        if (bitmap != null) {
            ImageView imageView = this.imageView;
            imageView.post(new IconPostRunnable(imageView, packageName, bitmap, 0));
        }
        return kotlin.Unit.INSTANCE;
    }
}
