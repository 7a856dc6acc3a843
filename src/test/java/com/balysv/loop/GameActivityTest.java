/*
 * Drives GameActivity under Robolectric with a real main looper that the tests advance by hand.
 * Most tests start the activity, optionally pause the dark scene so the corner buttons exist, then
 * act through views, presenters or activity methods. They assert which of the six screens in
 * SCREENS is visible. Shared singletons are cleared before each test. Two tests also run a local
 * level server on port 8080 and stop it in a finally block.
 */
package com.balysv.loop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.SoundPool;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.balysv.loop.data.LevelManager;
import com.balysv.loop.data.Mode;
import com.balysv.loop.data.models.GlobalLevelModel;
import com.balysv.loop.ui.GameCoreLayout;
import com.balysv.loop.ui.GameCorePresenterImpl;
import com.balysv.loop.ui.GameGlobalLevelSceneView;
import com.balysv.loop.ui.GameScenePresenterImpl;
import com.balysv.loop.ui.tile.BaseTile;
import com.balysv.loop.util.LevelSerializer;
import com.google.android.gms.games.LocalPlayGames;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import levelserver.LevelServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import unnamed.SoundManager;

/** Splash, game screen, pause menu, music, main menu, social pages, playing or sharing a level of mine, and the QR result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

    /**
     * assertShown checks every one of these ids, so a screen added to the activity but missing
     * here is not checked for staying hidden.
     */
    private static final int[] SCREENS = {R.id.game_core_layout, R.id.game_menu_layout, R.id.level_builder_scene_view,
            R.id.game_global_level_scene_view, R.id.my_levels_layout, R.id.game_qr_scanning_layout};

    /**
     * JUnit makes a new test instance per test, so each test gets its own activity controller.
     */
    private final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private GameActivity start() {
        // setup runs create, start, resume and makes the activity visible; idling the looper then
        // runs whatever those steps posted.
        controller.setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Pauses the dark game, as its menu icon does, and lets the split run: the corner buttons show. */
    private static GameCoreLayout pause(GameActivity activity) {
        GameScenePresenterImpl.get(Mode.DARK).pause();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity.findViewById(R.id.game_core_layout);
    }

    private static void assertShown(GameActivity activity, int id) {
        for (int screen : SCREENS) {
            // Each screen must be visible exactly when it is the expected one, so a second visible
            // screen fails as surely as a hidden target.
            assertEquals(screen == id, activity.findViewById(screen).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void splashHandsOverAfterItsWaitAndRestartsItOnReturn() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // After 2000 ms the hand-over has not fired yet; the pause and resume below must restart
        // the wait rather than continue it.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        splash.pause().resume();
        // Had the wait continued, it would have fired 1000 ms after resume; 2999 ms with nothing
        // started shows it restarted.
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // The full 3000 ms after resume is reached here, so the game activity is started and the
        // splash finishes.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Regaining window focus is what sets the fullscreen system UI flags checked next.
        splash.windowFocusChanged(true);
        assertEquals(5894, splash.get().getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void startsOnTheDarkPuzzleOfTheCurrentLevel() {
        GameActivity activity = start();
        GameCoreLayout core = activity.findViewById(R.id.game_core_layout);
        assertShown(activity, R.id.game_core_layout);
        assertFalse(GameCorePresenterImpl.instance.isPaused());
        assertEquals(View.VISIBLE, core.darkScene.getVisibility());
        assertEquals(View.INVISIBLE, core.lightScene.getVisibility());
        assertEquals(0f, core.darkScene.getTranslationY(), 0f);
        LevelManager levels = LevelManager.getInstance(activity);
        assertEquals(Mode.DARK, levels.getPrimaryMode());
        // The level manager counts levels from zero while the scene presenter numbers them one
        // higher.
        assertEquals(levels.getCurrentLevelNumber(Mode.DARK) + 1, GameScenePresenterImpl.get(Mode.DARK).getLevelNumber());
    }

    @Test
    public void pauseSplitsTheScenesAndATapOnAHalfPicksItsTheme() {
        GameActivity activity = start();
        GameCoreLayout core = pause(activity);
        assertTrue(GameCorePresenterImpl.instance.isPaused());
        // The pause split moves the light scene up and the dark scene down.
        assertTrue(core.lightScene.getTranslationY() < 0 && core.darkScene.getTranslationY() > 0);

        core.switchTheme(Mode.LIGHT);
        // Two seconds lets the theme switch finish before the unpaused state and the light scene's
        // resting position are checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(GameCorePresenterImpl.instance.isPaused());
        assertEquals(Mode.LIGHT, LevelManager.getInstance(activity).getPrimaryMode());
        assertEquals(0f, core.lightScene.getTranslationY(), 0f);
        assertEquals(View.INVISIBLE, core.darkScene.getVisibility());
    }

    @Test
    public void levelArrowsStayWithinZeroAndTheHighestLevel() {
        GameActivity activity = start();
        LevelManager levels = LevelManager.getInstance(activity);
        // Setting level 3 before level 1 leaves 3 as the highest level reached; the test expects
        // the arrows to stop there.
        levels.setCurrentLevel(Mode.LIGHT, 3);
        levels.setCurrentLevel(Mode.LIGHT, 1);
        // Two steps back from 1 pass 0 and then stay there, giving 0.
        GameCorePresenterImpl.instance.previousLevel(Mode.LIGHT);
        GameCorePresenterImpl.instance.previousLevel(Mode.LIGHT);
        assertEquals(0, levels.getCurrentLevelNumber(Mode.LIGHT));
        // Four steps forward from 0 would reach 4, but they stop at 3.
        GameCorePresenterImpl.instance.nextLevel(Mode.LIGHT);
        GameCorePresenterImpl.instance.nextLevel(Mode.LIGHT);
        GameCorePresenterImpl.instance.nextLevel(Mode.LIGHT);
        GameCorePresenterImpl.instance.nextLevel(Mode.LIGHT);
        assertEquals(3, levels.getCurrentLevelNumber(Mode.LIGHT));
    }

    @Test
    public void musicPlaysWithTheActivityAndIsReleasedWithIt() {
        start();
        // musicPool is private, so reflection reads it; reporting the background track as loaded
        // is what lets it be played.
        SoundPool music = ReflectionHelpers.getField(SoundManager.getInstance(), "musicPool");
        shadowOf(music).notifyResourceLoaded(R.raw.background, true);
        assertTrue(shadowOf(music).wasResourcePlayed(R.raw.background));
        controller.pause().stop().destroy();
        // After destroy the field is null, so a later test cannot reuse a released pool.
        assertNull(ReflectionHelpers.getField(SoundManager.getInstance(), "musicPool"));
    }

    @Test
    public void menuButtonsOpenTheirScreensAtFullStrengthAndBackReturnsToTheMenu() {
        // the global and top-five fetches end within this test, not in the next one's set-up
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        GameActivity activity = start();
        GameCoreLayout core = pause(activity);
        // Only a down event is sent at the home button's centre; the loop below reopens the menu
        // itself before each click.
        core.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, core.homeRect.centerX(), core.homeRect.centerY(), 0));
        int[][] buttonsAndScreens = {{R.id.game_menu_play_button, R.id.game_core_layout},
                {R.id.game_menu_create_button, R.id.level_builder_scene_view},
                {R.id.game_menu_global_button, R.id.game_global_level_scene_view},
                {R.id.game_menu_top_5_button, R.id.game_global_level_scene_view},
                {R.id.qrScanImageView, R.id.game_qr_scanning_layout},
                {R.id.game_menu_my_levels_button, R.id.my_levels_layout}};
        for (int[] buttonAndScreen : buttonsAndScreens) {
            // The menu is reopened for every pair, so each click starts from the menu and not from
            // the previous screen.
            activity.showMenu();
            assertShown(activity, R.id.game_menu_layout);
            activity.findViewById(buttonAndScreen[0]).performClick();
            assertShown(activity, buttonAndScreen[1]);
            // the tiles' shared alpha: the paused game is dimmed, the other screens are not
            assertEquals(buttonAndScreen[1] == R.id.game_core_layout ? 30 : 255, (int) ReflectionHelpers.getStaticField(BaseTile.class, "alpha"));
        }
        // Each back button is checked from its own screen; showQrLevels reopens the scanning
        // screen after the loop ended on My levels.
        activity.findViewById(R.id.myLevelsBackButton).performClick();
        assertShown(activity, R.id.game_menu_layout);
        activity.showQrLevels();
        activity.findViewById(R.id.scanningViewBackButton).performClick();
        assertShown(activity, R.id.game_menu_layout);
    }

    @Test
    public void socialButtonsOpenTheirPages() {
        GameActivity activity = start();
        GameCoreLayout core = pause(activity);
        tap(core, core.facebookRect);
        assertEquals(Uri.parse(activity.getString(R.string.facebookPageURL)), shadowOf(activity).getNextStartedActivity().getData());
        // The null check shows each tap started exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(core, core.instagramRect);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.instagramPageURL)), page.getData());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void tap(View view, Rect r) {
        // Both down and up events land on the rectangle's centre, since the core layout handles a
        // tap as a down followed by an up.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    @Test
    public void pickedQrImagePlaysItsLevel() throws Exception {
        // The server is seeded from the stub file, and the test reads its levels to get a real
        // level id.
        LevelServer levels = new LevelServer("stubs/levelserver/seed.txt");
        HttpServer server = levels.start(8080);
        try {
            GameActivity activity = start();
            int id = levels.levels.get(1).id;
            File image = new File(activity.getCacheDir(), "qr.png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                // The level id is drawn as a 300-pixel QR code and saved as a PNG in the cache
                // directory, standing in for a picked gallery image.
                LevelSerializer.toQrBitmap(id, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The image pick result is handed straight to the activity, as the system picker would
            // return it.
            activity.onActivityResult(GameActivity.pickImageRequestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
            GameGlobalLevelSceneView view = activity.findViewById(R.id.game_global_level_scene_view);
            // The loop tries at most 100 times: the real sleep gives the decode and the server
            // request time on their threads, and idling the looper delivers their results until
            // the scene has a level.
            for (int i = 0; i < 100 && view.currentLevel == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            assertShown(activity, R.id.game_global_level_scene_view);
            assertEquals(id, view.currentLevel.getLevelId());
            assertTrue(view.isOnlineLevel);
        } finally {
            // Stopping the server in finally frees port 8080 for later tests even when an
            // assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void myLevelPlaysInLocalModeAndSharesAPictureNamingTheSignedInCreator() {
        LocalPlayGames.reset();
        LocalPlayGames.account = "player@example.com";
        GameActivity activity = start();
        // Toggling the connection with an account already set signs in without a picker, so a
        // creator name is available.
        activity.getSessionManager().toggleGoogleApiConnection();
        ShadowLooper.idleMainLooper();
        GlobalLevelModel level = new GlobalLevelModel();
        level.setLevelId(7);
        // The level data holds a 2 by 1 board whose two tiles use the same six-number tile lists
        // as BoardRulesTest builds.
        level.setLevelData("{\"width\":2,\"height\":1,\"hue\":40,\"tiles\":[[[0,1,0,0,0,0],[0,0,0,1,0,0]]]}");
        activity.playMyLevel(level);
        GameGlobalLevelSceneView view = activity.findViewById(R.id.game_global_level_scene_view);
        assertShown(activity, R.id.game_global_level_scene_view);
        assertTrue(view.isLocalMode);
        activity.shareMyLevel(level);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing fills the scene's creator name with the signed-in player's display name.
        assertEquals(LocalPlayGames.displayName, view.creatorName);
    }
}
