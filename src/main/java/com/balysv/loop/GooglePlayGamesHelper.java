/*
 * Connects to Google Play Games for the owning activity and keeps a flag in shared preferences
 * recording whether the player was last signed in. It also mirrors light and dark level progress
 * to cloud snapshots named after each mode. onCreate must run first because it builds the client
 * and preferences that the other methods use, and onStart reconnects only when the flag is set. A
 * successful connection reads both snapshots on background tasks and adopts a saved level above
 * the local maximum, while setSavedGames and onLevelCompleted push levels back. Snapshot conflicts
 * are settled by keeping the higher level.
 */
package com.balysv.loop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.balysv.loop.data.LevelManager;
import com.balysv.loop.data.Mode;
import com.balysv.loop.ui.GameScenePresenterImpl;
import com.balysv.loop.util.ByteUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.LocalGamesClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import unnamed.ApplicationPrefs;

public class GooglePlayGamesHelper {

    /**
     * Lifecycle management
     */

    private static final String KEY_API_CONNECTED = "api_connected";
    /**
     * Request code handed to startResolutionForResult; onActivityResult acts only on results
     * carrying it.
     */
    private static final int REQUEST_GOOGLE_SIGN_IN = 1;
    private GameActivity context;
    private SharedPreferences googlePrefs;
    private GoogleApiClient googleApiClient;
    /**
     * Set while a sign-in resolution screen is showing, so a second failure callback does not
     * launch another one.
     */
    private boolean isGoogleConnectionResolving = false;
    /**
     * Set only by user-started connects (toggle or leaderboard); without it a failed connect just
     * clears the flag and shows a toast instead of opening the sign-in flow.
     */
    private boolean shouldResolveGoogleConnection = false;
    /**
     * Remembers that the leaderboard was asked for before the client connected, so
     * onGoogleClientConnectionChanged can reopen it afterwards.
     */
    private boolean isLeaderboardRequest = false;

    public void onCreate(GameActivity context) {
        this.context = context;
        this.googlePrefs = context.getSharedPreferences("LoopPrefs", Context.MODE_PRIVATE);
        createGoogleApiClient();
    }

    public void onStart() {
        // The automatic reconnect happens only if the last session ended connected; otherwise the
        // player must sign in through toggleGoogleApiConnection.
        if (googlePrefs.getBoolean(KEY_API_CONNECTED, false)) {
            googleApiClient.connect();
        }
    }

    public void onDestroy() {
        context = null;
        googleApiClient.disconnect();
        googleApiClient = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
            // The flag is cleared here and set again only in onConnected, so a sign-in that does
            // not end in a connection leaves it false.
            googlePrefs.edit().putBoolean(KEY_API_CONNECTED, false).apply();
            // A cancelled sign-in turns resolution off, so the reconnect below fails with a toast
            // rather than reopening the sign-in screen.
            if (resultCode != Activity.RESULT_OK) {
                shouldResolveGoogleConnection = false;
            }
            isGoogleConnectionResolving = false;
            googleApiClient.connect();
        }
    }

    private void createGoogleApiClient() {
        googleApiClient = new LocalGamesClient.Builder(context)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        shouldResolveGoogleConnection = false;
                        googlePrefs.edit().putBoolean(KEY_API_CONNECTED, true).apply();
                        // Stores the current player id in the app preferences on every connection.
                        ApplicationPrefs.Companion.getInstance(context).setPlayerId(Games.Players.getCurrentPlayerId(googleApiClient));
                        onGoogleClientConnected();
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                })
                .addOnConnectionFailedListener(
                        connectionResult -> {
                            // Resolution is offered only when the user asked to connect and none
                            // is already running; a background reconnect from onStart falls into
                            // the else branch.
                            if (!isGoogleConnectionResolving && shouldResolveGoogleConnection) {
                                if (connectionResult.hasResolution()) {
                                    try {
                                        isGoogleConnectionResolving = true;
                                        connectionResult.startResolutionForResult(context, REQUEST_GOOGLE_SIGN_IN);
                                    } catch (IntentSender.SendIntentException e) {
                                        // If the resolution intent cannot be sent, the in-progress
                                        // flag is reset and a plain connect is retried.
                                        isGoogleConnectionResolving = false;
                                        googleApiClient.connect();
                                    }
                                } else {
                                    googlePrefs.edit().putBoolean(KEY_API_CONNECTED, false).apply();
                                    Toast.makeText(context, "Google Play Games Login Failed",
                                            Toast.LENGTH_LONG).show();
                                }
                            } else {
                                googlePrefs.edit().putBoolean(KEY_API_CONNECTED, false).apply();
                                Toast.makeText(context, "Google Play Games Login Failed. Network Issue.",
                                        Toast.LENGTH_LONG).show();
                            }
                        })
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .addApi(Drive.API).addScope(Drive.SCOPE_APPFOLDER)
                .build();
    }

    private void onGoogleClientConnected() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            loadSavedGames(Mode.LIGHT);
            loadSavedGames(Mode.DARK);
            // The two load tasks run asynchronously, so this refresh happens before their results
            // arrive.
            onGoogleClientConnectionChanged();
        }
    }

    public void setSavedGames(int currentLevel, int currentDarkLevel) {
        // Does nothing while disconnected, whereas onLevelCompleted queues a task that checks the
        // connection itself.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            setSavedGames(Mode.LIGHT, currentLevel);
            setSavedGames(Mode.DARK, currentDarkLevel);
        }
    }

    public void onLevelCompleted(boolean light, int level) {
        setSavedGames(light ? Mode.LIGHT : Mode.DARK, level);
    }

    /**
     * Google Play Services
     */

    public void toggleGoogleApiConnection() {
        if (googleApiClient == null) return;

        // Acts as sign-in when disconnected and as sign-out when connected.
        if (!googleApiClient.isConnected()) {
            shouldResolveGoogleConnection = true;
            googleApiClient.connect();
        } else {
            Games.signOut(googleApiClient);
            googleApiClient.clearDefaultAccountAndReconnect();
            googleApiClient.disconnect();
            // Clearing the flag keeps onStart from reconnecting on the next launch.
            googlePrefs.edit().putBoolean(KEY_API_CONNECTED, false).apply();
            onGoogleClientConnectionChanged();
        }
    }

    private void onGoogleClientConnectionChanged() {
        context.refreshOptions();

        if (isLeaderboardRequest) {
            showPlayGamesLeaderboard();
        }
    }

    private static final int LEADERBOARD_INTENT_REQUEST = 98765698;
    public void showPlayGamesLeaderboard() {
        // Cleared first and set again only on the path that must connect first; after connecting,
        // onGoogleClientConnectionChanged calls back into this method.
        isLeaderboardRequest = false;

        if (!googleApiClient.isConnected()) {
            shouldResolveGoogleConnection = true;
            googleApiClient.connect();
            isLeaderboardRequest = true;
        } else {
            context.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(
                    context.getSessionManager().getGoogleApiClient()), LEADERBOARD_INTENT_REQUEST);
        }
    }

    public void submitScore(Mode mode, int score) {
        // Each mode maps to its own leaderboard id string resource; nothing is submitted while
        // disconnected.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            if (mode == Mode.LIGHT) {
                Games.Leaderboards.submitScore(getGoogleApiClient(),
                        context.getString(R.string.leaderboard_id), score);
            } else {
                Games.Leaderboards.submitScore(getGoogleApiClient(),
                        context.getString(R.string.leaderboard_darkmode_id), score);
            }
        }
    }

    /**
     * Getters
     */

    public boolean isGooglePlayServicesConnected() {
        // Reports the stored preference flag, not the live client state, so it can read true
        // before the reconnect started in onStart finishes.
        return googlePrefs.getBoolean(KEY_API_CONNECTED, false);
    }

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    public String getEmail() {
        // Empty string when there is no connected client.
        return googleApiClient != null && googleApiClient.isConnected() ? Games.getCurrentAccountName(googleApiClient) : "";
    }

    public String getSharedCreatorName() {
        return googleApiClient != null && googleApiClient.isConnected() ? Games.Players.getCurrentPlayer(googleApiClient).getDisplayName() : "";
    }

    /**
     * Saved games
     */

    private class SetSavedGamesTask extends AsyncTask<Void, Void, Integer> {
        private Mode mode;
        private int levelNumber;
        SetSavedGamesTask(Mode mode, int levelNumber) {
            this.mode = mode;
            this.levelNumber = levelNumber;
        }
        /**
         * Opens the mode's snapshot, creating it if missing, overwrites its bytes with the level
         * encoded by ByteUtils.intToBytes, and commits. Returns the open status code, or null when
         * disconnected or on any exception; onPostExecute ignores the result.
         */
        protected Integer doInBackground(Void... voids) {
            try {
                if (googleApiClient == null || !googleApiClient.isConnected()) {
                    return null;
                }

                Snapshots.OpenSnapshotResult result = Games.Snapshots.open(googleApiClient,
                        mode.name(), true).await();
                // Conflicts are settled before the write, so the new level lands on the resolved
                // snapshot.
                Snapshot snapshot = processSnapshotOpenResult(result, 0);
                if (snapshot != null) {
                    SnapshotContents contents = snapshot.getSnapshotContents();
                    contents.writeBytes(ByteUtils.intToBytes(levelNumber));

                    SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder().build();
                    Games.Snapshots.commitAndClose(googleApiClient, snapshot, metadataChange).await();
                }
                // This is the status of the first open, even when a conflict was resolved after
                // it.
                return result.getStatus().getStatusCode();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
        }
    }

    private void setSavedGames(Mode mode, int levelNumber) {
        new SetSavedGamesTask(mode, levelNumber).execute();
    }

    private class LoadSavedGamesTask extends AsyncTask<Void, Void, Integer> {
        private Mode mode;
        public LoadSavedGamesTask(Mode mode) {
            this.mode = mode;
        }
        /**
         * Returns the level read from the snapshot, or the local current level when no snapshot
         * could be obtained, or null when disconnected or on error.
         */
        protected Integer doInBackground(Void... voids) {
            try {
                if (googleApiClient == null || !googleApiClient.isConnected()) {
                    return null;
                }

                Snapshots.OpenSnapshotResult result = Games.Snapshots.open(googleApiClient,
                        mode.name(), true).await();
                Snapshot snapshot = processSnapshotOpenResult(result, 0);
                if (snapshot != null) {
                    SnapshotContents contents = snapshot.getSnapshotContents();
                    try {
                        return ByteUtils.bytesToInt(contents.readFully());
                    } finally {
                        // The snapshot is only read, so it is discarded rather than committed; the
                        // finally block closes it even if decoding throws.
                        Games.Snapshots.discardAndClose(googleApiClient, snapshot);
                    }
                }
                return LevelManager.getInstance(context).getCurrentLevelNumber(mode);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Integer savedGameLevelNumber) {
            // context is nulled in onDestroy, so a task finishing after the activity is gone
            // changes nothing.
            if (savedGameLevelNumber != null && context != null) {
                int currentLevelNumber = LevelManager.getInstance(context).getMaximumLevelNumber(mode);
                // A cloud level is adopted only if it is beyond the local maximum. For example,
                // with a local maximum of 40, a snapshot of 55 sets the current level to 55 and
                // restarts the game, while a snapshot of 30 is ignored.
                if (savedGameLevelNumber > currentLevelNumber) {
                    LevelManager.getInstance(context).setCurrentLevel(mode, savedGameLevelNumber);
                    GameScenePresenterImpl.get(mode).startNewGame(true, false);
                }
            }
        }
    }

    private void loadSavedGames(Mode mode) {
        new LoadSavedGamesTask(mode).execute();
    }

    private static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;

    /**
     * Turns an open result into a usable snapshot. STATUS_OK and status 4002 return the snapshot
     * directly, and a conflict is resolved and the resolve result processed recursively. Any other
     * status, a disconnected client or an exception yields null.
     */
    private Snapshot processSnapshotOpenResult(Snapshots.OpenSnapshotResult result, int retryCount) {
        try {
            if (googleApiClient == null || !googleApiClient.isConnected()) {
                return null;
            }

            // Callers pass 0, so passes see counts 1 to 4. The fourth pass still calls
            // resolveConflict but no longer recurses, so a fourth straight conflict returns null.
            retryCount++;
            int status = result.getStatus().getStatusCode();

            if (status == GamesStatusCodes.STATUS_OK) {
                return result.getSnapshot();
            } else if (status == 4002) {
                return result.getSnapshot();
            } else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
                Snapshot snapshot = result.getSnapshot();
                Snapshot conflictSnapshot = result.getConflictingSnapshot();

                // Both versions are decoded with ByteUtils.bytesToInt; a tie keeps the opened
                // snapshot.
                int savedLevel = ByteUtils.bytesToInt(snapshot.getSnapshotContents().readFully());
                int conflictLevel = ByteUtils.bytesToInt(conflictSnapshot.getSnapshotContents().readFully());

                // Keep whichever snapshot holds the higher level
                Snapshot resolvedSnapshot = snapshot;
                if (conflictLevel > savedLevel) {
                    resolvedSnapshot = conflictSnapshot;
                }

                Snapshots.OpenSnapshotResult resolveResult = Games.Snapshots.resolveConflict(
                        googleApiClient, result.getConflictId(), resolvedSnapshot).await();

                if (retryCount <= MAX_SNAPSHOT_RESOLVE_RETRIES) {
                    return processSnapshotOpenResult(resolveResult, retryCount);
                }
            }
        } catch (Exception ignored) { }

        return null;
    }
}
