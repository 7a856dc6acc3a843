/*
 * Drives GameActivity under Robolectric to check the sound option on the options strip and the pay
 * and rate panels that GameCoreLayout opens over the game. Each test starts from TestSupport.reset
 * and a freshly built activity. It then acts through view clicks, touch events on private button
 * rectangles read by reflection, or direct calls on the dark scene. Results are read back from the
 * LoopPrefs preferences file, the ApplicationPrefs singleton, the drawables on the option buttons
 * and the intents the activity started.
 */
package com.balysv.loop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.balysv.loop.BillingHelper;
import com.balysv.loop.GameActivity;
import com.balysv.loop.TestSupport;
import com.balysv.loop.R;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ApplicationPrefs;

/** The sound option, the pay panel and the rate panel, through GameActivity's options strip and scenes. */
@RunWith(RobolectricTestRunner.class)
public class OptionsPanelsTest {

    private GameActivity activity;
    private GameCoreLayout core;
    /**
     * Fetched after the activity is built; tests set its counters to skip many level advances and
     * read its flags after taps.
     */
    private ApplicationPrefs prefs;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, so the activity starts from the state this reset
        // leaves rather than from an earlier test's.
        TestSupport.reset();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Runs queued and delayed main-thread work up to two seconds ahead, so startup is done
        // before views are looked up.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        core = activity.findViewById(R.id.game_core_layout);
        prefs = ApplicationPrefs.Companion.getInstance(activity);
    }

    /**
     * Touches the centre of a panel's private RectF button, named by its field, with a DOWN then
     * an UP at the same point. The field must be declared on the panel's own class, because
     * getDeclaredField does not search superclasses. The panel must also be a View. The idle after
     * the UP lets the panel's close run before the caller checks core's fields.
     */
    private static void tap(Object panel, String button) throws Exception {
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS); // let the panel slide in
        Field f = panel.getClass().getDeclaredField(button);
        f.setAccessible(true);
        RectF r = (RectF) f.get(panel);
        ((View) panel).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        ((View) panel).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    /**
     * Reads the resource id that the Robolectric shadow recorded for the drawable now on an
     * ImageView, so the icon can be compared with R.drawable ids.
     */
    private int resId(int viewId) {
        return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void soundOptionCyclesModesStoresThemAndRedrawsTheButton() {
        ImageView sound = activity.findViewById(R.id.game_options_sound);
        // Expected icon after each click. The last two entries, for stored values 3 and 0, are the
        // same icon, so those two modes are told apart only by the background check.
        int[] icons = {R.drawable.action_nosound_music, R.drawable.action_sound_nomusic, R.drawable.action_sound_music, R.drawable.action_sound_music};
        for (int mode = 1; mode <= 4; mode++) {
            sound.performClick();
            // From a fresh start, the stored value after the n-th click is n mod 4: 1, 2, 3, then
            // 0 on the fourth. The default of -1 makes a missing key fail the check.
            assertEquals(mode % 4, activity.getSharedPreferences("LoopPrefs", Context.MODE_PRIVATE).getInt("sound_settings", -1));
            assertEquals(icons[mode - 1], resId(R.id.game_options_sound));
            // Only stored value 3 gets the filled circle; the other three modes keep the outline.
            assertEquals(mode == 3 ? R.drawable.circle_filled : R.drawable.circle_outline, resId(R.id.game_options_sound_bg));
        }
    }

    @Test
    public void payPanelOpensFromNoAdsButtonAndAfter25InterstitialCloses() throws Exception {
        // The no-ads button opens the pay panel at once, with no interstitial count needed.
        activity.findViewById(R.id.game_options_no_ads).performClick();
        assertNotNull(core.moreGamesView);
        tap(core.moreGamesView, "maybeLaterButtonRectF");
        assertNull(core.moreGamesView);

        // After maybe later, 25 interstitial closes leave the panel away and only the 26th call
        // brings it back.
        for (int i = 0; i < 25; i++) {
            core.darkScene.onInterstitialClosed();
        }
        assertNull(core.moreGamesView);
        core.darkScene.onInterstitialClosed();
        assertNotNull(core.moreGamesView);

        // a donation through the billing stand-in stays unpaid: no purchase flag is set
        int[] purchases = {0};
        // Swaps the activity's private handler for a subclass that counts purchase calls. The
        // subclass still calls super, so the usual purchase path runs.
        ReflectionHelpers.setField(activity, "activityResultHandler", new BillingHelper() {
            @Override public boolean purchase(String item) { purchases[0]++; return super.purchase(item); }
        });
        tap(core.moreGamesView, "coffeeButtonRectF");
        assertEquals(1, purchases[0]);
        assertNull(core.moreGamesView);
        // The pay counter reads zero after the purchase attempt.
        assertEquals(0, prefs.getPayViewLevelsBeforeCount());
        SharedPreferences store = activity.getSharedPreferences("LoopPrefs", Context.MODE_PRIVATE);
        // Each flag is read with false as default, so a flag that was never written also counts as
        // unset.
        for (String flag : new String[]{"IsRemoveAdsPurchased", "IsDarkModePurchased", "isDonationItemPurchased"}) {
            assertFalse(flag, store.getBoolean(flag, false));
        }
    }

    @Test
    public void payPanelStaysAwayOnceDeclinedAndNoAdsButtonGoesWithRemovedAds() throws Exception {
        // Opens the pay panel directly instead of counting interstitials.
        core.showMoreGamesView();
        tap(core.moreGamesView, "noThanksButtonRectF");
        // No thanks sets a lasting hidden flag. Thirty closes, more than the 26 that brought the
        // panel back in the test above, then show nothing.
        assertTrue(prefs.isPayViewHidden());
        for (int i = 0; i < 30; i++) {
            core.darkScene.onInterstitialClosed();
        }
        assertNull(core.moreGamesView);

        prefs.setRemoveAdsPurchased(true);
        // Lays out the strip again after the flag changes. The no-ads button then ends up GONE,
        // not just invisible.
        core.optionsView.layoutButtons();
        assertEquals(View.GONE, activity.findViewById(R.id.game_options_no_ads).getVisibility());
    }

    /**
     * Advances the dark scene by one level: reveal the finished screen, wait out the reveal, touch
     * the scene's centre, then idle so the next level and any panel it triggers are in place.
     */
    private void advanceLevel() {
        core.darkScene.startLevelReveal(1);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        core.darkScene.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, core.getWidth() / 2f, core.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void ratePanelAfter20AdvancesLaterResetsNoThanksEndsItRateItOpensStore() throws Exception {
        // From 19 the first advance shows nothing and the second opens the panel. The later blocks
        // start at 20, so one advance is enough there.
        prefs.setRateViewLevelsBeforeCount(19);
        advanceLevel();
        assertNull(core.rateView);
        advanceLevel();
        assertNotNull(core.rateView);
        tap(core.rateView, "maybeLaterButtonRectF");
        assertNull(core.rateView);
        // Maybe later sets the rate counter back to zero rather than hiding the panel for good.
        assertEquals(0, prefs.getRateViewLevelsBeforeCount());

        prefs.setRateViewLevelsBeforeCount(20);
        advanceLevel();
        tap(core.rateView, "rateItButtonRectF");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.balysv.loop", store.getDataString());
        // The null here shows that rate it started exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Clears the hidden flag before the last block so the panel can open again, whatever rate
        // it stored.
        prefs.setRateViewHidden(false);
        prefs.setRateViewLevelsBeforeCount(20);
        advanceLevel();
        tap(core.rateView, "noThanksButtonRectF");
        // With the counter back at 20, no thanks still keeps the panel away on the next advance.
        prefs.setRateViewLevelsBeforeCount(20);
        advanceLevel();
        assertNull(core.rateView);
    }
}
