/*
 * Checks two promos in GameActivity, with native graphics so scenes really draw into bitmaps: a
 * promo card that the dark scene lays out on its finished screen, and a banner that GameCoreLayout
 * shows at start. setUp clears state and moves light mode to level 21 before any activity exists.
 * Each test calls start itself, so it can set prefs first. Taps go through dispatchTouchEvent at
 * the centre of a target Rect, and opened links are read from the next started intent.
 */
package com.balysv.loop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.TestSupport;
import com.balysv.loop.data.LevelManager;
import com.balysv.loop.data.Mode;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ApplicationPrefs;

/** Promos: the promo card on the finished screen and the cross-promo banner, images shipped with the storage stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromoTest {

    private GameActivity activity;
    private GameCoreLayout core;

    /** Also after: the high light level set here must not bring the banner to later tests. */
    @After
    public void reset() {
        TestSupport.reset();
    }

    @Before
    public void setUp() {
        reset();
        // Puts light mode past level 20 before the activity reads it; the @After reset clears this
        // again.
        LevelManager.getInstance(RuntimeEnvironment.getApplication()).setCurrentLevel(Mode.LIGHT, 21);
    }

    private void start() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        core = activity.findViewById(R.id.game_core_layout);
    }

    /**
     * Both events carry the current uptime and go through dispatchTouchEvent, so the view's normal
     * touch routing, children included, handles them. The idle afterwards lets the resulting work
     * finish.
     */
    private void tap(View view, Rect target) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, target.centerX(), target.centerY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, target.centerX(), target.centerY(), 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void promoCardShowsAfterFourAdvancesPastLevel20AndATapOpensItsLink() {
        // Marks the cross promo as just shown, so the banner's interval has not passed at start
        // and only the card is under test.
        ApplicationPrefs.Companion.getInstance(RuntimeEnvironment.getApplication()).setLastCrossPromoDisplayed(System.currentTimeMillis());
        start();
        assertFalse(core.promoVisible); // the banner waits for its interval
        GameSceneView scene = core.darkScene;
        // Each pass reveals the finished screen, idles through the reveal and draws once so
        // promoRect can be set. On passes 0 to 3 no card is laid out and a corner tap is sent. The
        // loop stops on pass 4 with the card drawn.
        for (int advances = 0; ; advances++) {
            scene.startLevelReveal(1);
            ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
            scene.draw(new Canvas(Bitmap.createBitmap(scene.getWidth(), scene.getHeight(), Bitmap.Config.ARGB_8888)));
            if (advances == 4) {
                break;
            }
            assertNull(scene.promoRect);
            tap(scene, new Rect(0, 0, 10, 10));
        }
        tap(scene, scene.promoRect);
        assertEquals("https://example.org/promo", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerShowsAtStartAndCloseHidesIt() {
        start();
        assertTrue(core.promoVisible);
        // The close rectangle removes the banner view entirely and starts no activity.
        tap(core, core.promoView.noButtonRect);
        assertFalse(core.promoVisible);
        assertNull(core.promoView);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerImageOpensItsLink() {
        start();
        // Tapping the image opens the link and also hides the banner.
        tap(core, core.promoView.adImageRect);
        assertEquals("https://example.org/promo", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(core.promoVisible);
    }
}
