package com.balysv.loop.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import java.io.*;
import java.util.concurrent.TimeUnit;
import levelserver.LevelServer;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpGlobalShot {
    @Test
    public void shot() throws Exception {
        HttpServer s = new LevelServer("stubs/levelserver/seed.txt").start(8080);
        GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
        GameGlobalLevelSceneView v = a.findViewById(R.id.game_global_level_scene_view);
        a.showGlobalLevels(false);
        for (int i = 0; i < 50 && v.currentLevel == null; i++) { Thread.sleep(20); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); }
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        save(a.getWindow().getDecorView(), "/tmp/ggl-play.png");
        Bitmap b = v.createScreenshot();
        try (FileOutputStream o = new FileOutputStream("/tmp/ggl-share.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        s.stop(0);
    }
    static void save(View screen, String f) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(f)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}
