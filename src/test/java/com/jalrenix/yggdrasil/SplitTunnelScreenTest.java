/*
 * Tests the split tunnel app list built from the package manager. Setup installs Maps and Mail,
 * each with a red icon, and open() reaches the screen through the tools tab. Checking a row's box
 * writes its package into the excluded_apps string set. Starting the VPN then puts the app's own
 * package first in the disallowed list, followed by the stored exclusions that are still
 * installed. Icons load asynchronously through IconCache, which keeps bitmaps in memory and a PNG
 * per package on disk; evicting the memory cache forces the disk path.
 */
package com.jalrenix.yggdrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;


import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.IconCache;

/** Split tunnel screen, opened from the tools screen, over packages installed through the package manager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplitTunnelScreenTest {
    MainActivity activity;
    SharedPreferences prefs;

    @Before
    public void install() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Maps is installed first, yet the list shows Mail in row 0 and Maps in row 1.
        install("org.example.maps", "Maps");
        install("org.example.mail", "Mail");
    }

    void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // The shadow package manager makes the package visible to queries, and the red
        // ColorDrawable is what a fresh icon render draws.
        shadowOf(activity.getPackageManager()).installPackage(info);
        shadowOf(activity.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.RED));
    }

    /**
     * Switches to tools, clicks the split tunnel row and idles after each step. Callers first move
     * to the main tab when they need the screen opened again from scratch.
     */
    LinearLayout open() {
        activity.bottomNav.setSelectedItemId(R.id.nav_tools);
        CkrScreenTest.idle();
        activity.findViewById(R.id.openSplitTunnelRow).performClick();
        CkrScreenTest.idle();
        return activity.findViewById(R.id.splitTunnelAppList);
    }

    @Test
    public void excludedAppIsStoredAndDisallowedAtNextStart() {
        LinearLayout list = open();
        assertEquals(2, list.getChildCount());
        assertEquals("Mail", ((TextView) list.getChildAt(0).findViewById(R.id.appLabel)).getText().toString());
        assertEquals("org.example.maps", ((TextView) list.getChildAt(1).findViewById(R.id.appPackage)).getText().toString());

        // Row 1 is Maps, so its package becomes the only member of the stored set.
        list.getChildAt(1).findViewById(R.id.appExcluded).performClick();
        assertEquals(Set.of("org.example.maps"), prefs.getStringSet("excluded_apps", null));
        // The disallowed list has the app's own package first, then the excluded package.
        List<String> disallowed = CkrScreenTest.startVpn().disallowedApps;
        assertEquals(List.of(activity.getPackageName(), "org.example.maps"), disallowed);

        // Left and opened again, the rows show the stored choices and store nothing.
        activity.bottomNav.setSelectedItemId(R.id.nav_main);
        list = open();
        // Rebuilding the rows shows the stored state without firing the change listener, so the
        // set is unchanged.
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.appExcluded)).isChecked());
        assertEquals(Set.of("org.example.maps"), prefs.getStringSet("excluded_apps", null));
        list.getChildAt(1).findViewById(R.id.appExcluded).performClick();
        // Unchecking removes the package, which leaves an empty set rather than no entry at all.
        assertEquals(Set.of(), prefs.getStringSet("excluded_apps", null));
    }

    Bitmap iconOf(LinearLayout list) throws InterruptedException {
        ImageView icon = list.getChildAt(0).findViewById(R.id.appIcon);
        // Waits up to 100 × 50 ms, about five seconds, idling the main looper so the loaded icon
        // is posted to the view. If no icon ever arrives, getDrawable stays null and the test
        // fails at getBitmap.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            CkrScreenTest.idle();
        }
        return ((BitmapDrawable) icon.getDrawable()).getBitmap();
    }

    @Test
    public void iconCachedOnDiskAndReused() throws Exception {
        // With the memory cache empty, the first open renders from the package manager and writes
        // the disk copy.
        IconCache.cache.evictAll();
        Bitmap first = iconOf(open());
        // The red drawable is rendered to a bitmap 64 pixels wide.
        assertEquals(64, first.getWidth());
        assertEquals(Color.RED, first.getPixel(10, 10));
        // The disk copy is named after the package under app_icons in the app's cache directory.
        File png = new File(activity.getCacheDir(), "app_icons/org.example.mail.png");
        assertTrue(png.exists());

        // A disk copy that differs from what the package manager would render shows it is read back.
        Bitmap onDisk = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        onDisk.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            onDisk.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The memory cache is cleared and the screen is left so reopening must go to disk.
        IconCache.cache.evictAll();
        activity.bottomNav.setSelectedItemId(R.id.nav_main);
        Bitmap second = iconOf(open());
        assertEquals(5, second.getWidth());
        assertEquals(Color.BLUE, second.getPixel(2, 2));
    }

    @Test
    public void uninstalledExcludedAppIsSkipped() {
        // commit writes synchronously, so the VPN start reads this set; org.example.gone is never
        // installed.
        prefs.edit().putStringSet("excluded_apps", Set.of("org.example.gone", "org.example.mail")).commit();
        // The uninstalled package is dropped, and only the installed Mail follows the app's own
        // package.
        assertEquals(List.of(activity.getPackageName(), "org.example.mail"), CkrScreenTest.startVpn().disallowedApps);
    }
}
