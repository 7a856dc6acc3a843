/*
 * Drives GameActivity's QR scanning screen against a LevelServer on port 8080 that holds two
 * levels by another creator. Each test opens the QR screen and then taps browse, back or close.
 * pick grants read access and checks that browse started an ACTION_PICK intent. It then renders a
 * QR code into a 300 by 300 PNG, registers those bytes under a content URI and returns that URI as
 * the picker's result, so the app decodes real image data and looks the id up on the server.
 * Replies arrive asynchronously, so the assertions poll through MyLevelsLayoutTest.waitFor.
 */
package com.balysv.loop.ui;

import static com.balysv.loop.ui.MyLevelsLayoutTest.LEVEL;
import static com.balysv.loop.ui.MyLevelsLayoutTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.balysv.loop.GameActivity;
import com.balysv.loop.TestSupport;
import com.balysv.loop.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** Pick an image, read the level id from its QR code, play that level from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameQrScanningLayoutTest {
    private HttpServer server;
    private GameActivity activity;

    @Before
    public void open() throws Exception {
        // Runs before the server and the activity exist, so whatever it resets is in place when
        // GameActivity is built.
        TestSupport.reset();
        // Both seed lines share creator and mode, and the second differs only in hue (200 becomes
        // 50). The tests expect them as ids 1 and 2, which is why code "2" opens a level and "99"
        // does not.
        server = MyLevelsLayoutTest.store("someone 1 " + LEVEL, "someone 1 " + LEVEL.replace("200", "50")).start(8080);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Switches straight to the QR layout, whose visibility the tests check after failed picks.
        activity.showQrLevels();
    }

    @After
    public void stop() {
        // A delay of 0 releases port 8080 at once, so the next test can bind the same port in its
        // own setup.
        server.stop(0);
    }

    /** Taps browse with read access granted and answers the picker with a PNG holding the given code (or none). */
    private void pick(String code) throws Exception {
        // Granted before the click: without read access the browse button requests permissions
        // instead of starting the picker, as the permission test shows.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.browseImageButton).performClick();
        // No picker actually runs; Robolectric only records the intent, and the test answers it
        // below through receiveResult.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());

        // ARGB_8888 bitmaps start fully transparent, so the image is painted white first and the
        // QR modules are then set black on that background.
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        // With null the image stays plain white and holds no code at all.
        if (code != null) {
            // Encoding at the bitmap's own 300 by 300 size maps each matrix cell onto exactly one
            // pixel, so the loop copies it without scaling.
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++)
                for (int y = 0; y < 300; y++)
                    if (matrix.get(x, y)) image.setPixel(x, y, Color.BLACK);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect and the decoded pixels
        // match the ones set above.
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The URI only has to match between the registered stream and the result intent; nothing
        // else reads its path.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Makes the shadow content resolver hand these PNG bytes to whoever opens the URI, which
        // is how the app reads the picked image.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the URI as the intent's data, in the shape an image picker
        // returns.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void qrOfStoredLevelOpensIt() throws Exception {
        // "2" is the id of the second seeded level, so the scan should open it in the global level
        // scene.
        pick("2");
        GameGlobalLevelSceneView scene = activity.findViewById(R.id.game_global_level_scene_view);
        // The level is fetched from the server off the main thread, so the scene only becomes
        // visible after polling.
        waitFor(() -> scene.getVisibility() == View.VISIBLE);
        assertEquals(2, scene.currentLevel.getLevelId());
    }

    @Test
    public void imageWithoutCodeOrUnknownIdStaysWithMessage() throws Exception {
        // A blank image and then a code for an id the server lacks must both end in the same
        // no-levels toast.
        pick(null);
        waitFor(() -> activity.getString(R.string.no_levels_available).equals(ShadowToast.getTextOfLatestToast()));
        // Clears the first toast; otherwise the second wait would pass on the stale message
        // without the "99" lookup finishing.
        ShadowToast.reset();
        pick("99");
        waitFor(() -> activity.getString(R.string.no_levels_available).equals(ShadowToast.getTextOfLatestToast()));
        // After both failures the QR screen is still the one shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_qr_scanning_layout).getVisibility());
    }

    @Test
    public void withoutReadPermissionAsksForItInsteadOfPicking() {
        // No permission was granted here, so the click must lead to a permission request rather
        // than to ACTION_PICK.
        activity.findViewById(R.id.browseImageButton).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // The request asks for write and then read access, in that order.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Answers with both permissions denied. The asserts show the app then toasts and stays on
        // the QR screen.
        activity.onRequestPermissionsResult(1, new String[2], new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_qr_scanning_layout).getVisibility());
        // The back button leaves the QR screen for the main menu.
        activity.findViewById(R.id.scanningViewBackButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_menu_layout).getVisibility());
    }

    @Test
    public void closeButtonReturnsToTheMenu() {
        // Close leads to the same menu as back.
        activity.findViewById(R.id.scanningViewCloseButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_menu_layout).getVisibility());
    }
}
