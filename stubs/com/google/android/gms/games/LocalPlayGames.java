// Stand-in for the Google Play Games service's own records (sign-in, players, leaderboard scores, saved games), kept in memory on this machine; tests may set it.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class LocalPlayGames {
    /** Action of the intent a failed sign-in offers as its resolution (the account picker). */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";
    public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";

    /** The account signed in on this device; null while the user has to pick one. */
    public static String account;
    public static String playerId = "local_player";
    public static String displayName = "Player";
    /** False stands for a network failure: connecting fails with no resolution. */
    public static boolean online = true;
    /** Best score per leaderboard id. */
    public static final Map<String, Long> scores = new HashMap<>();
    /** Saved game contents per snapshot name. */
    public static final Map<String, byte[]> snapshots = new HashMap<>();
    /** A save made on another device and not merged yet, per snapshot name: opening it conflicts. */
    public static final Map<String, byte[]> conflicts = new HashMap<>();
    /** Other players known to the service, by player id. */
    public static final Map<String, Player> players = new HashMap<>();

    private LocalPlayGames() {
    }

    public static synchronized void reset() {
        account = null;
        online = true;
        scores.clear();
        snapshots.clear();
        conflicts.clear();
        players.clear();
    }

    static Player currentPlayer() {
        return new Player(displayName, null);
    }

    static Intent signInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public static void checkConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
