/*
 * Plays the main game scene through a real GameActivity and its presenter. open stores the current
 * level, builds the activity, resumes GameCorePresenterImpl in the chosen mode and runs the
 * looper, then returns the light or dark scene from GameCoreLayout. Private state (nodes,
 * fadingNodes, the presenter's board) is read by reflection. drawnText collects every string one
 * frame draws by overriding Canvas.drawText. solve turns cells through the presenter until it
 * reports a win, so level advance, the win reveal and the interstitial counter run as in real
 * play.
 */
package com.balysv.loop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.data.Board;
import com.balysv.loop.data.Cell;
import com.balysv.loop.data.Edge;
import com.balysv.loop.data.LevelManager;
import com.balysv.loop.data.Mode;
import com.balysv.loop.TestSupport;
import com.balysv.loop.ui.tile.LightTutorialTile;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ApplicationPrefs;

/** Playing a level, the tutorials and the interstitial: through GameActivity and its scenes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameSceneViewTest {

    private GameActivity activity;

    @Before
    public void setUp() {
        // Each test then builds its own activity inside open.
        TestSupport.reset();
    }

    @Test
    public void tapTurnsTileAndWonBoardAdvancesOnTap() throws Exception {
        // Starts dark mode at stored level 5. The asserts below expect the won board to show "#6",
        // and the board after the ripple to be level 7.
        GameSceneView scene = open(Mode.DARK, 5);
        LevelManager levels = LevelManager.getInstance(activity);
        // The tap target is the first node whose cell has at least one open side; its rotation is
        // compared before and after the tap.
        GameSceneView.Node node = nodes(scene).stream()
                .filter(n -> !scene.game.getCellOpenSides(n.x, n.y).isEmpty()).findFirst().get();
        Edge before = scene.game.getCellRotation(node.x, node.y);
        tap(scene, node.rect.centerX(), node.rect.centerY());
        assertNotEquals(before, scene.game.getCellRotation(node.x, node.y));

        // solve returns the won board instance, so assertNotSame can later prove that a new board
        // replaced it.
        Board board = solve(scene.game);
        assertTrue(drawnText(scene).contains("#6"));
        assertEquals(6, levels.getCurrentLevelNumber(Mode.DARK));

        // A quarter into the ripple, with frames at their own times, the solved board still shows
        // outside it.
        ShadowChoreographer.setPaused(true);
        touch(scene, 5, 5);
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        // At 250 ms every one of the width times height nodes is still fading, so no cell has
        // finished the ripple yet.
        assertEquals(board.width * board.height, ((List<?>) field(scene, "fadingNodes")).size());
        ShadowChoreographer.setPaused(false);
        // Unpausing and running 3 seconds lets the ripple complete: fadingNodes empties and the
        // presenter swaps in the next board.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(((List<?>) field(scene, "fadingNodes")).isEmpty());
        assertNotSame(board, field(scene.game, "board"));
        assertFalse(drawnText(scene).contains("#6"));
        assertEquals(7, scene.game.getLevelNumber());
        // The maximum stays at the won level, 6, even though level 7 is now on screen.
        assertEquals(6, levels.getMaximumLevelNumber(Mode.DARK));
    }

    @Test
    public void lightLevelOneShowsTutorial() throws Exception {
        // drawnText joins separate drawText calls without separators, so whitespace is stripped
        // from both sides before comparing the tutorial caption.
        GameSceneView scene = open(Mode.LIGHT, 0);
        String caption = activity.getString(R.string.level1LightTutorialString).replaceAll("\\s", "");
        assertTrue(drawnText(scene).replaceAll("\\s", "").contains(caption));
        // The first light level places exactly two tutorial tiles among its nodes.
        assertEquals(2, nodes(scene).stream().filter(n -> n.tile instanceof LightTutorialTile).count());
    }

    @Test
    public void interstitialWhenDueButNotAfterRemoveAds() throws Exception {
        ApplicationPrefs prefs = ApplicationPrefs.Companion.getInstance(RuntimeEnvironment.getApplication());
        // The same win runs once with ads and once with remove-ads bought. The close counter must
        // rise by one only in the first round.
        for (boolean removed : new boolean[]{false, true}) {
            prefs.setRemoveAdsPurchased(removed);
            // The counter is read again in each round, so the comparison is relative to that
            // round's start.
            int closes = prefs.getPayViewLevelsBeforeCount();
            solve(open(Mode.LIGHT, 9).game); // won level 10: an interstitial is due
            assertEquals(removed ? closes : closes + 1, prefs.getPayViewLevelsBeforeCount());
        }
        // Set back to false so nothing after this test sees the remove-ads flag.
        prefs.setRemoveAdsPurchased(false);
    }

    private GameSceneView open(Mode mode, int level) {
        // The level is stored before the activity is built and before resume, so both see it.
        LevelManager.getInstance(RuntimeEnvironment.getApplication()).setCurrentLevel(mode, level);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Resumes the shared presenter in this mode. The 3 second idle then lets layout and any
        // opening animation settle before nodes are read.
        GameCorePresenterImpl.get().resume(mode, false);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        GameCoreLayout core = activity.findViewById(R.id.game_core_layout);
        // GameCoreLayout holds one scene per mode; the one matching the requested mode is
        // returned.
        return mode == Mode.LIGHT ? core.lightScene : core.darkScene;
    }

    private static void tap(GameSceneView scene, float x, float y) {
        // tap waits out any turn animation, while touch alone lets a test look at the scene
        // mid-animation.
        touch(scene, x, y);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private static void touch(GameSceneView scene, float x, float y) {
        // Down and up share one timestamp, so the pair is an instant tap at the same point.
        long t = SystemClock.uptimeMillis();
        scene.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        scene.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Turns every cell back to its solved rotation through the presenter, then lets the reveal run. */
    private static Board solve(GameScenePresenter game) throws Exception {
        Board board = (Board) field(game, "board");
        for (Cell[] column : board.cells) {
            for (Cell cell : column) {
                // A cell is solved when original rotation plus turns is a multiple of 4. For
                // example, original 3 needs one turn, giving 3 + 1 = 4. The isWon check stops
                // turning as soon as the whole board counts as won.
                while (!game.isWon() && (cell.originalRotation + cell.getRotationCount()) % 4 != 0) {
                    game.rotateCell(cell.x, cell.y);
                }
            }
        }
        assertTrue(game.isWon());
        // Runs the win reveal so callers see the state after it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return board;
    }

    @SuppressWarnings("unchecked")
    private static List<GameSceneView.Node> nodes(GameSceneView scene) throws Exception {
        return (List<GameSceneView.Node>) field(scene, "nodes");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so the field must be declared there
        // and not inherited.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The text the scene draws in one frame. */
    private static String drawnText(GameSceneView scene) {
        StringBuilder text = new StringBuilder();
        // The canvas is backed by a bitmap of the scene's size, so any drawing that is not text
        // still has a real target. Only the two text overloads are overridden.
        Canvas canvas = new Canvas(Bitmap.createBitmap(scene.getWidth(), scene.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                text.append(s);
            }

            @Override
            public void drawText(CharSequence s, int start, int end, float x, float y, Paint paint) {
                text.append(s, start, end);
            }
        };
        // Draws a single frame; each call to drawnText builds a fresh canvas and a fresh buffer.
        scene.draw(canvas);
        return text.toString();
    }
}
