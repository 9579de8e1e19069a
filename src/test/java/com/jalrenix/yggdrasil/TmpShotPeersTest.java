package com.jalrenix.yggdrasil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.FileOutputStream;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotPeersTest {
    static void shot(MainActivity a, String f) throws Exception {
        View w = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888);
        w.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        AppConfig.INSTANCE.init(RuntimeEnvironment.getApplication());
        AppConfig.setPeers(Arrays.asList("!tcp://127.0.0.1:17011", "tls://127.0.0.1:17012"));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) a.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_peers);
        PeersScreenTest.idle();
        shot(a, "/tmp/peers.png");
        a.findViewById(R.id.peers_discovery_link).performClick();
        PeersScreenTest.idle();
        ((android.view.ViewGroup) a.findViewById(R.id.publicPeersList)).getChildAt(1).findViewById(R.id.publicPeerPing).performClick();
        Thread.sleep(300); PeersScreenTest.idle();
        ((android.view.ViewGroup) a.findViewById(R.id.publicPeersList)).getChildAt(0).findViewById(R.id.publicPeerPing).performClick();
        PeersScreenTest.idle();
        shot(a, "/tmp/public.png");
    }
}
