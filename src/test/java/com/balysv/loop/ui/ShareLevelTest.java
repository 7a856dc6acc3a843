/*
 * Checks sharing from the dark scene's finished screen and the storage permission flow in
 * GameActivity. The test reveals a level and touches the icon rectangle read by reflection from
 * the scene. It expects a chooser wrapping a send intent with the share text and a PNG served
 * through a content URI; assertShared reads that chooser and decodes the image. It then calls
 * requestStoragePermissions and feeds onRequestPermissionsResult answers by hand: all granted
 * shares again, while one denial shows a toast and opens the app's settings page.
 */
package com.balysv.loop.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.TestSupport;
import com.balysv.loop.data.LevelManager;
import com.balysv.loop.data.Mode;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Sharing a level: the screenshot icon on the finished screen, then the storage permission answers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareLevelTest {

    private GameActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The chooser started last must send the level's screenshot through the FileProvider with the share text. */
    private void assertShared() throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text carries the current level number plus one, so a current level of 4 reads as
        // Loop 5.
        int level = LevelManager.getInstance(activity).getCurrentLevelNumber(Mode.DARK);
        assertEquals("Loop " + (level + 1) + " http://puzzle-site.example", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The expected URI is fixed, so every share, including the second one here, uses the same
        // file name under the cache's images folder.
        assertEquals("content://com.balysv.loop.fileprovider/images/image.png", uri.toString());
        assertEquals(uri, send.getData());
        // The decoded image must be as wide as the dark scene view.
        assertEquals(activity.findViewById(R.id.game_scene_view_dark).getWidth(),
                BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri)).getWidth());
        assertTrue(new File(activity.getCacheDir(), "images/image.png").isFile());
    }

    @Test
    public void screenshotIconSharesAndGrantedPermissionSharesAgainDeniedOpensSettings() throws Exception {
        GameSceneView scene = activity.findViewById(R.id.game_scene_view_dark);
        scene.startLevelReveal(1);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        Rect icon = ReflectionHelpers.getField(scene, "menuButtonRect");
        // Only a DOWN is sent; the share starts on it without an UP.
        scene.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, icon.centerX(), icon.centerY(), 0));
        assertShared();

        activity.requestStoragePermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Code 1 is the same code fed back to onRequestPermissionsResult below. Both storage
        // permissions are requested, in this order.
        assertEquals(1, request.requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(storage, request.requestedPermissions);

        int granted = PackageManager.PERMISSION_GRANTED;
        // Results are passed straight to the activity, so its handling is checked without
        // Robolectric's grant state.
        activity.onRequestPermissionsResult(1, storage, new int[]{granted, granted});
        assertShared();

        // One denied entry among the results is enough for the failure path: a toast, then the app
        // details settings for this package.
        activity.onRequestPermissionsResult(1, storage, new int[]{granted, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.balysv.loop"), settings.getData());
    }
}
