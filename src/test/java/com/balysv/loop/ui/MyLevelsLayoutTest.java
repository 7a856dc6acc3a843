/*
 * Tests the my-levels grid against a LevelServer seeded from a temporary file of creator, mode and
 * level lines, where the app's own creator is -1. open seeds and starts the server, resets the
 * static selection and app state, builds GameActivity, opens my levels and waits for levelsLoaded.
 * preview builds an item view straight from the adapter, and tap and delete drive a preview
 * through its selection, delete icon and YES button. LEVEL, waitFor and store are also used by
 * GameQrScanningLayoutTest.
 */
package com.balysv.loop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.balysv.loop.GameActivity;
import com.balysv.loop.TestSupport;
import com.balysv.loop.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import levelserver.LevelServer;

/** My levels against the level server stand-in (the app's user is the anonymous -1). */
@RunWith(RobolectricTestRunner.class)
public class MyLevelsLayoutTest {
    /**
     * A two-by-one level. Tests make distinct variants by replacing hue 200 with another value and
     * leave the tiles unchanged.
     */
    static final String LEVEL = "{\"width\":2,\"height\":1,\"hue\":200,\"tiles\":[[[0,1,0,0,0,0],[0,0,0,1,0,0]]]}";

    private HttpServer server;
    private LevelServer store;
    private GameActivity activity;
    private MyLevelsLayout layout;

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of idling the main looper then sleeping 10 ms, about 4 seconds,
        // before the assert fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A stand-in holding the given "creator mode levelJson" lines. */
    static LevelServer store(String... seed) throws Exception {
        // Every call writes its own temporary file, so no two servers share a seed.
        File file = File.createTempFile("seed", ".txt");
        Files.write(file.toPath(), Arrays.asList(seed));
        return new LevelServer(file.getPath());
    }

    private void open(String... seed) throws Exception {
        store = store(seed);
        server = store.start(8080); // the app's port (strings.xml)
        // The selection index is static, so it is cleared before the activity is built.
        MyLevelsLayout.selectedLevelIndex = -1;
        TestSupport.reset();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        layout = activity.findViewById(R.id.my_levels_layout);
        activity.showMyLevels();
        waitFor(() -> layout.levelsLoaded);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private MyLevelPreviewView preview(int position) {
        // Passing null as convertView builds a new item view on every call, bound to that
        // position's level.
        View item = layout.levelsAdapter.getView(position, null, (GridView) activity.findViewById(R.id.my_levels_grid_view));
        return item.findViewById(R.id.previewLevel);
    }

    private static void tap(View view, int x, int y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Select, delete icon, YES. */
    private void delete(int position) {
        MyLevelPreviewView p = preview(position);
        // A tap near the preview's corner selects it, which brings up the delete and centre icons
        // used next.
        tap(p, 1, 1);
        tap(p, p.deleteIcon.getBounds().centerX(), p.deleteIcon.getBounds().centerY());
        tap(p, p.yesButtonBounds.centerX(), p.yesButtonBounds.centerY());
    }

    @Test
    public void listsOnlyThisUsersLevels() throws Exception {
        // Three seeded levels, but only the two owned by -1 are listed. The second listed one has
        // id 3, so ids follow the seed lines, including other creators' lines.
        open("-1 1 " + LEVEL, "someone 1 " + LEVEL.replace("200", "100"), "-1 1 " + LEVEL.replace("200", "50"));
        assertEquals(2, layout.levelsAdapter.getCount());
        assertEquals(3, preview(1).currentLevel.getLevelId());
        // With levels present, the no-levels text stays hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.noLevelsTextView).getVisibility());
    }

    @Test
    public void noLevelsTextThenBackToMenu() throws Exception {
        open("someone 1 " + LEVEL);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noLevelsTextView).getVisibility());
        // Back returns to the main menu.
        activity.findViewById(R.id.myLevelsBackButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_menu_layout).getVisibility());
    }

    @Test
    public void deleteRefusedKeepsLevelConfirmedRemovesIt() throws Exception {
        open("-1 1 " + LEVEL, "-1 1 " + LEVEL.replace("200", "50"));
        // The second level is removed from the server first, so deleting it in the app gets an
        // error reply: a network error toast, and the grid keeps both items.
        store.levels.remove(1);
        delete(1);
        waitFor(() -> "Network Error. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, layout.levelsAdapter.getCount());

        // Deleting the first level succeeds. The grid then holds only id 2, and the server is
        // empty because id 2 was already gone.
        delete(0);
        waitFor(() -> layout.levelsAdapter.getCount() == 1);
        assertEquals(2, layout.levels.get(0).getLevelId());
        assertTrue(store.levels.isEmpty());
    }

    @Test
    public void twoDeletesBeforeTheFirstReplyRemoveBoth() throws Exception {
        open("-1 1 " + LEVEL, "-1 1 " + LEVEL.replace("200", "50"));
        delete(0);
        // Position 1 is still valid because the grid has not shrunk yet; both requests are in
        // flight at once and both must land.
        delete(1);
        waitFor(() -> layout.levelsAdapter.getCount() == 0);
        assertTrue(store.levels.isEmpty());
    }

    @Test
    public void playOpensTheLevel() throws Exception {
        open("-1 1 " + LEVEL);
        MyLevelPreviewView p = preview(0);
        tap(p, 1, 1);
        // After selecting, the centre icon plays the level in the global level scene.
        tap(p, p.centerIcon.getBounds().centerX(), p.centerIcon.getBounds().centerY());
        GameGlobalLevelSceneView scene = activity.findViewById(R.id.game_global_level_scene_view);
        assertEquals(View.VISIBLE, scene.getVisibility());
        assertEquals(1, scene.currentLevel.getLevelId());
    }
}
