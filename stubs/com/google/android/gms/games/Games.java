// Stand-in for the Google Play Games services entry point (not served): its APIs answer from LocalPlayGames.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshots;

public final class Games {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Games.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() { }, new Api.ClientKey<>());
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final Players Players = new Players();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Snapshots Snapshots = new Snapshots();

    private Games() {
    }

    public static String getCurrentAccountName(GoogleApiClient client) {
        LocalPlayGames.checkConnected(client);
        return LocalPlayGames.account;
    }

    /** Signs the player out of games on this device: the next connect needs a sign-in again. */
    public static PendingResult<Status> signOut(GoogleApiClient client) {
        LocalPlayGames.checkConnected(client);
        LocalPlayGames.account = null;
        return new LocalPendingResult<>(new Status(GamesStatusCodes.STATUS_OK));
    }
}
