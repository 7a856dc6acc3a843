/*
 * Plays the global levels and top-five screens against a LevelServer started on port 8080 from
 * stubs/levelserver/seed.txt. The test reads the server's levels, likes, solved and reports
 * collections to see what the app sent. Setup measures the scene and a footer line, and taps land
 * at fixed fractions of that size or at bounds read by reflection, since the scene draws its own
 * controls. waitFor polls while idling the main looper. solve replays the fixed scramble seed so
 * any level can be won exactly.
 */
package com.balysv.loop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;


import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.TestSupport;
import com.balysv.loop.util.LevelSerializer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import levelserver.LevelServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ApplicationPrefs;
import unnamed.SoundManager;

/** Global levels and the top five: GameGlobalLevelSceneView against the level server stand-in on 8080. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlobalLevelsTest {

    private LevelServer levels;
    private HttpServer server;
    private GameActivity activity;
    private GameGlobalLevelSceneView view;
    private int w, h, footerY;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The seed path is relative to the working directory the tests run in.
        levels = new LevelServer("stubs/levelserver/seed.txt");
        server = levels.start(8080);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        view = activity.findViewById(R.id.game_global_level_scene_view);
        // One idle lets layout assign the scene its size before width and height are read.
        ShadowLooper.idleMainLooper();
        w = view.getWidth();
        h = view.getHeight();
        // footerY is the scene's bottom minus the options circle margin: the row the footer taps
        // aim at.
        footerY = h - activity.getResources().getDimensionPixelSize(R.dimen.options_circle_margin_bot);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Replies arrive from a worker thread: idle the main looper until the condition holds. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 20 ms real sleep plus 100 ms of looper time, about 2 seconds of
        // wall time, before the assert fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
        // Once the condition holds, 3 more seconds run whatever animation the reply started.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private void waitForLevel(int id) throws InterruptedException {
        // Also requires an unsolved board, so a just-won level with the same id does not count as
        // the new one.
        waitFor(() -> view.currentLevel != null && view.currentLevel.getLevelId() == id && !view.isSolved());
    }

    private void tap(float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 10 ms after down: a short tap. Then 500 ms of looper time runs its effects.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** Undoes Board.scrumbleBoard (fixed seed 1234: each cell turned 1 + nextInt(3) times), then lets the win reveal run. */
    private void solve() {
        // Draws from the seed in the same column-by-column order as the scramble. Each cell was
        // turned 1 + n times and gets 3 - n more, so 4 in total. For example, n = 2 means 3
        // scramble turns, and one turn here brings the cell back.
        Random rand = new Random(1234);
        int turned = rand.nextInt(3);
        for (int x = 0; x < view.getColumnCount(); x++) {
            for (int y = 0; y < view.getRowCount(); y++) {
                for (int i = turned; i < 3; i++) view.rotateCell(x, y);
                // The next cell's draw is taken after this cell is done, keeping the sequence
                // aligned with the scramble's one draw per cell.
                turned = rand.nextInt(3);
            }
        }
        assertTrue(view.isSolved());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void playLikeShareThenSolvedLevelLeadsToNext() throws Exception {
        activity.showGlobalLevels(false);
        waitForLevel(1);
        solve();

        // The left footer spot, w / 12 + 2, toggles the like on a solved level. The server records
        // it under the app's user "-1".
        tap(w / 12 + 2, footerY);
        assertEquals(1, view.currentLevel.getIsLiked());
        waitFor(() -> levels.levels.get(0).likes.contains("-1"));
        // A second tap on the same spot removes the like locally and then on the server.
        tap(w / 12 + 2, footerY);
        assertEquals(0, view.currentLevel.getIsLiked());
        waitFor(() -> levels.levels.get(0).likes.isEmpty());

        // On a solved level the middle footer shares a picture. Its encoded id is read back from
        // the cached PNG.
        tap(w / 2, footerY);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Bitmap shared = BitmapFactory.decodeStream(new FileInputStream(new File(activity.getCacheDir(), "images/image.png")));
        assertEquals(1, LevelSerializer.deserialize(shared));

        // A tap in the board area of a solved level loads level 2, and the server has marked level
        // 1 solved for "-1".
        tap(w / 2, h / 3);
        waitForLevel(2);
        assertTrue(levels.solved.get("-1").contains(1));
    }

    @Test
    public void reportDialogSendsReport() throws Exception {
        activity.showGlobalLevels(false);
        waitForLevel(1);
        // The report icon sits 50 + w / 20 in from the top and right edges.
        tap(w - 50 - w / 20, 50 + w / 20);
        // A frame is drawn with the report dialog open before reportPositiveRect is read.
        view.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
        Rect yes = ReflectionHelpers.getField(view, "reportPositiveRect");
        tap(yes.exactCenterX(), yes.exactCenterY());
        waitFor(() -> "Reported Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The report is stored as user and level id joined by a colon.
        assertTrue(levels.reports.contains("-1:1"));
    }

    @Test
    public void menuTogglesSoundAndGoesHome() throws Exception {
        activity.showGlobalLevels(false);
        waitForLevel(1);
        // On this unsolved level the middle footer tap opens the menu, whose bottom row holds the
        // sound toggle and the home button.
        tap(w / 2, footerY);
        int mode = SoundManager.getInstance().getSoundMode();
        tap(w / 2, h - h / 16);
        assertFalse(mode == SoundManager.getInstance().getSoundMode());
        // x = 60 on the same bottom row goes back to the main menu.
        tap(60, h - h / 16);
        assertTrue(shown(R.id.game_menu_layout));
    }

    @Test
    public void serverDownShowsNoInternetAndMenuForGlobalAndTopFive() throws Exception {
        // With the server down, both the global and the top-five requests must toast no internet
        // and fall back to the menu.
        server.stop(0);
        for (boolean top5 : new boolean[]{false, true}) {
            // Cleared in each round so the second wait cannot pass on the first round's toast.
            ShadowToast.reset();
            activity.showGlobalLevels(top5);
            waitFor(() -> activity.getString(R.string.no_internet_connection).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(shown(R.id.game_menu_layout));
        }
    }

    @Test
    public void topFiveMostLikedFirstArrowsStepThroughThenCompletion() throws Exception {
        // One like on the third seeded level ranks it first, which is why the first level shown is
        // 3.
        levels.levels.get(2).likes.add("someone");
        activity.showGlobalLevels(true);
        waitForLevel(3);
        assertTrue(ApplicationPrefs.Companion.getInstance(activity).isSavedTop5DateToday());

        tap(w / 2, footerY);
        // The arrow bounds are read only after the middle tap has opened the menu.
        Rect next = ReflectionHelpers.<Drawable>getField(view, "nextArrow").getBounds();
        Rect previous = ReflectionHelpers.<Drawable>getField(view, "previousArrow").getBounds();
        tap(next.exactCenterX(), next.exactCenterY());
        waitForLevel(1);
        tap(previous.exactCenterX(), previous.exactCenterY());
        waitForLevel(3);
        // From the first-ranked level 3, next steps through the remaining ids in the order 1, 2, 4
        // and 5.
        for (int id : new int[]{1, 2, 4, 5}) {
            tap(next.exactCenterX(), next.exactCenterY());
            waitForLevel(id);
        }
        tap(w / 2, h / 3);

        solve();
        // After the last top-five level is solved, a tap sets finishedAllLevels instead of loading
        // another level; one more tap returns to the menu.
        tap(w / 2, h / 3);
        waitFor(() -> ReflectionHelpers.<Boolean>getField(view, "finishedAllLevels"));
        tap(w / 2, h / 3);
        assertTrue(shown(R.id.game_menu_layout));
    }

    @Test
    public void topFiveIsCachedForTheDayAndEmptyServerMeansNoLevels() throws Exception {
        activity.showGlobalLevels(true);
        waitForLevel(1);
        // With the server stopped, a fresh activity still shows level 1, so the top five must come
        // from the day's saved copy.
        server.stop(0);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        view = activity.findViewById(R.id.game_global_level_scene_view);
        activity.showGlobalLevels(true);
        waitForLevel(1);

        // After this call the next top-five request goes back to the server, which is restarted
        // below with no levels at all.
        ApplicationPrefs.Companion.getInstance(activity).saveTop5Date(0, -1);
        levels.levels.clear();
        server = levels.start(8080);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        activity.showGlobalLevels(true);
        waitFor(() -> activity.getString(R.string.no_levels_available).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(R.id.game_menu_layout));

        ShadowToast.reset();
        // Global mode on the same empty server also toasts no levels and returns to the menu.
        activity.showGlobalLevels(false);
        waitFor(() -> activity.getString(R.string.no_levels_available).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(R.id.game_menu_layout));
    }
}
