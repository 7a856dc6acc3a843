/*
 * Drives Play Games sign-in, leaderboards and cloud-save syncing through the activity's session
 * manager against LocalPlayGames, whose account, online flag, scores, snapshots and conflicts the
 * tests set and read directly. AsyncTasks run inline and a fresh activity is built after the
 * shared singletons are reset, so each test starts signed out with its own stores.
 */
package com.balysv.loop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.balysv.loop.data.LevelManager;
import com.balysv.loop.data.Mode;
import com.balysv.loop.ui.GameScenePresenterImpl;
import com.balysv.loop.util.ByteUtils;
import com.google.android.gms.games.LocalPlayGames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApplicationPrefs;

/** Play Games sign-in, leaderboards and cloud save through the session manager (stand-in service). */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    private GameActivity activity;
    private GooglePlayGamesHelper games;

    @Before
    public void setUp() {
        // Inline execution runs AsyncTask work on the calling thread, so the results are ready
        // when the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        TestSupport.reset();
        LocalPlayGames.reset();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        games = activity.getSessionManager();
    }

    @Test
    public void signInThroughAccountPickerThenReconnectOnStartAndSignOut() {
        // With no account set, toggling the connection asks for the account picker through an
        // intent sender.
        games.toggleGoogleApiConnection();
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(activity).getLastIntentSenderRequest());

        LocalPlayGames.account = "player@example.com";
        // Request code 1 with RESULT_OK is treated as the picker's answer; the account set just
        // before is then used.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(games.getGoogleApiClient().isConnected());
        assertTrue(ApplicationPrefs.Companion.getInstance(activity).isApiConnected());
        assertEquals("player@example.com", games.getEmail());

        // A second activity reconnects on start because the preferences recorded the connection.
        GameActivity next = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(next.getSessionManager().getGoogleApiClient().isConnected());

        // A second toggle signs out at once, without idling the looper.
        games.toggleGoogleApiConnection();
        assertFalse(games.isGooglePlayServicesConnected());
        assertFalse(games.getGoogleApiClient().isConnected());
    }

    @Test
    public void failedSignInClearsAutoConnectAndTellsUser() {
        // With the service offline, sign-in fails, the auto-connect flag is cleared and a toast
        // tells the user.
        LocalPlayGames.online = false;
        games.toggleGoogleApiConnection();
        ShadowLooper.idleMainLooper();
        assertFalse(games.isGooglePlayServicesConnected());
        assertEquals("Google Play Games Login Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaderboardWaitsForSignInAndScoresAreSubmitted() {
        LocalPlayGames.account = "player@example.com";
        // The leaderboard request signs in first and then starts the leaderboards activity for a
        // result.
        games.showPlayGamesLeaderboard();
        ShadowLooper.idleMainLooper();
        assertEquals(LocalPlayGames.ACTION_VIEW_LEADERBOARDS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        GameScenePresenterImpl.get(Mode.DARK).submitLeaderboardScore(Mode.DARK, 12);
        assertEquals(12L, (long) LocalPlayGames.scores.get(activity.getString(R.string.leaderboard_darkmode_id)));
    }

    @Test
    public void cloudSaveLoadsHigherLevelResolvesConflictAndSavesCompletedLevel() {
        LevelManager levels = LevelManager.getInstance(activity);
        // Light starts at 0 locally against 5 in the cloud with a conflicting 9; dark starts at 4
        // locally against 2 in the cloud.
        levels.setCurrentLevel(Mode.LIGHT, 0);
        levels.setCurrentLevel(Mode.DARK, 4);
        LocalPlayGames.account = "player@example.com";
        LocalPlayGames.snapshots.put("LIGHT", ByteUtils.intToBytes(5));
        LocalPlayGames.conflicts.put("LIGHT", ByteUtils.intToBytes(9));
        LocalPlayGames.snapshots.put("DARK", ByteUtils.intToBytes(2));

        games.toggleGoogleApiConnection();
        ShadowLooper.idleMainLooper();
        // Light takes the conflict's 9, the highest of 0, 5 and 9, and that value is written back
        // to the snapshot.
        assertEquals(9, levels.getCurrentLevelNumber(Mode.LIGHT));
        assertArrayEquals(ByteUtils.intToBytes(9), LocalPlayGames.snapshots.get("LIGHT"));
        // Dark keeps its local 4 because the cloud's 2 is lower.
        assertEquals(4, levels.getCurrentLevelNumber(Mode.DARK));

        // With false the completed level is saved to the DARK snapshot, as the assertion below
        // shows.
        games.onLevelCompleted(false, 5);
        assertArrayEquals(ByteUtils.intToBytes(5), LocalPlayGames.snapshots.get("DARK"));
    }
}
