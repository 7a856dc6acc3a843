/*
 * Drives the level builder scene by touch. Setup starts a LevelServer with no seed file on port
 * 8080, opens the builder, lets layout run and draws one frame before any tap. Helpers turn
 * palette and grid coordinates into pixel centres from paletteX and paletteY, gridX and gridY and
 * cellSize, and read boardNodes, icons and dialog rectangles by reflection. save taps the save
 * icon and polls statusText until it leaves the saving message. The tests cover placing, turning,
 * replacing and erasing tiles, shifting, clearing all, refusing an open loop, and saving and
 * sharing a closed ring.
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

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.data.Cell;
import com.balysv.loop.TestSupport;
import com.balysv.loop.util.LevelSerializer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import levelserver.LevelServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The level builder, reached through the menu's Create entry (GameActivity.showLevelBuilder). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelBuilderTest {

    private HttpServer server;
    private GameActivity activity;
    private LevelBuilderSceneView view;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The null seed path gives an empty level store, so the first save cannot collide with an
        // existing level.
        server = new LevelServer(null).start(8080);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        activity.showLevelBuilder();
        view = activity.findViewById(R.id.level_builder_scene_view);
        ShadowLooper.idleMainLooper();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void tap(float x, float y) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        // Up follows down by 10 ms. Nothing is idled here, so callers decide how long animations
        // run.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void tap(Rect r) {
        tap(r.exactCenterX(), r.exactCenterY());
    }

    private void palette(int col, int row) {
        // Adding 0.5 aims at a slot's centre. For example, palette(2, 0) taps paletteX + 2.5 ×
        // cellSize, paletteY + 0.5 × cellSize.
        tap(view.paletteX + view.cellSize * (col + .5f), view.paletteY + view.cellSize * (row + .5f));
    }

    private void cell(int x, int y, int taps) {
        // The first tap on an empty cell places the selected palette tile and each further tap
        // turns it, so taps = 2 gives a tile turned once (90 degrees in placeTurnReplaceErase).
        for (int i = 0; i < taps; i++) {
            tap(view.gridX + view.cellSize * (x + .5f), view.gridY + view.cellSize * (y + .5f));
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the 150 ms turn
        }
    }

    private LevelBuilderSceneView.Node node(int x, int y) {
        for (LevelBuilderSceneView.Node n : ReflectionHelpers.<List<LevelBuilderSceneView.Node>>getField(view, "boardNodes")) {
            if (n.x == x && n.y == y) return n;
        }
        // null when no node has these coordinates.
        return null;
    }

    private Rect icon(String name) {
        return ReflectionHelpers.<Drawable>getField(view, name).getBounds();
    }

    private String save() throws InterruptedException {
        tap(icon("saveIcon"));
        String saving = activity.getString(R.string.level_builder_saving);
        // At most 100 polls of 50 ms, about 5 seconds, while the save request is in flight.
        for (int i = 0; i < 100 && saving.equals(ReflectionHelpers.getField(view, "statusText")); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Returns whatever status replaced the saving text: saved, already exists, or another
        // message.
        return ReflectionHelpers.getField(view, "statusText");
    }

    /** Four corners in a 2 by 2 ring at cells (6..7, 3..4): a closed loop. */
    private void buildRing() {
        // Selects the corner tile. The four cells then get 2, 3, 4 and 1 taps, that is 1, 2, 3 and
        // 0 turns after placing, so each corner faces the others and the ring closes.
        palette(2, 0);
        cell(6, 3, 2);
        cell(7, 3, 3);
        cell(7, 4, 4);
        cell(6, 4, 1);
    }

    @Test
    public void placeTurnReplaceErase() {
        // Palette slot (2, 0) holds the corner tile, as the first assert confirms.
        palette(2, 0);
        cell(2, 2, 1);
        assertEquals(Cell.Type.CORNER, node(2, 2).nodeCellType);
        cell(2, 2, 1);
        assertEquals(90f, node(2, 2).rotation, 0);
        // Picking the line tile and tapping the occupied cell replaces its type instead of turning
        // it.
        palette(1, 0);
        cell(2, 2, 1);
        assertEquals(Cell.Type.LINE, node(2, 2).nodeCellType);
        // The first control node selects erase, so the next cell tap empties the cell.
        tap(ReflectionHelpers.<List<LevelBuilderSceneView.Node>>getField(view, "controlNodes").get(0).rect);
        cell(2, 2, 1);
        assertEquals(Cell.Type.EMPTY, node(2, 2).nodeCellType);
    }

    @Test
    public void shiftMovesTilesButShakesAtTheEdge() {
        // Places a single tile in column 6, one step from the right edge of the 8-column grid.
        palette(0, 0);
        cell(6, 1, 1);
        tap(view.rightArrow.rect);
        assertEquals(Cell.Type.SINGLE, node(7, 1).nodeCellType);
        // At column 7 a further right shift is refused: the shake starts and, once it has played,
        // the tile is still at 7.
        tap(view.rightArrow.rect);
        assertTrue(view.shakeAnimator.isStarted());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Cell.Type.SINGLE, node(7, 1).nodeCellType);
        // Shifting up moves the tile from row 1 to row 0.
        tap(view.upArrow.rect);
        assertEquals(Cell.Type.SINGLE, node(7, 0).nodeCellType);
    }

    @Test
    public void clearAllAsksThenClears() {
        palette(0, 0);
        cell(1, 1, 1);
        tap(icon("clearAllIcon"));
        Rect no = ReflectionHelpers.getField(view, "noButtonRect");
        int radius = view.getWidth() / 8; // the drawn NO circle's; its right edge is the area's
        tap(no.right - radius * 1.9f, no.bottom - radius); // inside the circle, near its left edge
        // NO closes the confirmation and leaves the one placed tile untouched.
        assertFalse(ReflectionHelpers.<Boolean>getField(view, "confirmingClear"));
        assertEquals(1, ReflectionHelpers.<List<LevelBuilderSceneView.Node>>getField(view, "boardNodes").stream()
                .filter(n -> n.nodeCellType != Cell.Type.EMPTY).count());
        assertEquals(Cell.Type.SINGLE, node(1, 1).nodeCellType);
        tap(icon("clearAllIcon"));
        // Confirming with YES empties the cell.
        tap(ReflectionHelpers.<Rect>getField(view, "yesButtonRect"));
        assertEquals(Cell.Type.EMPTY, node(1, 1).nodeCellType);
    }

    @Test
    public void openLoopIsRefused() {
        palette(0, 0);
        cell(1, 1, 1);
        // A lone single tile cannot form a closed loop, so save shakes instead of marking the
        // level solved.
        tap(icon("saveIcon"));
        assertTrue(view.shakeAnimator.isStarted());
        assertFalse(ReflectionHelpers.<Boolean>getField(view, "solved"));
    }

    @Test
    public void closedLoopIsSavedOnceAndSharedWithItsQr() throws Exception {
        tap(view.leftArrow.rect); // column 0 wraps to 7: the saved level must still list columns in board order
        buildRing();
        assertEquals(activity.getString(R.string.level_builder_level_saved), save());
        // A successful save stores the server's id, which must be positive.
        int id = ReflectionHelpers.getField(view, "savedLevelId");
        assertTrue(id > 0);

        // The screenshot share encodes this id into the image, read back from the cached PNG.
        tap(icon("screenshotIcon"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Bitmap shared = BitmapFactory.decodeStream(new FileInputStream(new File(activity.getCacheDir(), "images/image.png")));
        assertEquals(id, LevelSerializer.deserialize(shared));

        tap(10, 10); // back to an empty editor
        assertEquals(Cell.Type.EMPTY, node(6, 3).nodeCellType);
        buildRing();
        // The same ring built again matches the stored level, so the second save reports that it
        // already exists.
        assertEquals(activity.getString(R.string.level_builder_level_already_exists), save());
    }
}
