/*
 * Launches MainActivity with a MAIN/LAUNCHER intent, checks that it opens on the status screen
 * with the app title and power button, then draws the window into a PNG. The qualifier fixes the
 * window at 360 × 740 dp, and native graphics mode makes drawing produce real pixels.
 */
package com.jalrenix.yggdrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.StatusFragment;

/** Starts the app as the launcher would and writes a PNG of its window (the README's start command). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartAppTest {

    @Test
    public void startsToStatusScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.jalrenix.yggdrasil", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // The launch goes through the application class declared for the app, GlobalApplication.
        assertTrue(activity.getApplication() instanceof GlobalApplication);
        assertTrue(activity.fragments.get(R.id.nav_main) instanceof StatusFragment);
        assertEquals(activity.getString(R.string.app_name), activity.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.powerButton).getVisibility());

        View window = activity.getWindow().getDecorView();
        // The decor view was laid out by setup(), so its width and height give the bitmap's size.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the absolute path is printed to show
        // where the file went.
        File png = new File("target/app-window.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + png);
    }
}
