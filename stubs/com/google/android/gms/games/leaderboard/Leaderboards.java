// Stand-in for the Google Play Games leaderboards API: keeps each leaderboard's best score in LocalPlayGames.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.LocalPlayGames;

public class Leaderboards {

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        LocalPlayGames.checkConnected(client);
        return new Intent(LocalPlayGames.ACTION_VIEW_LEADERBOARDS);
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        LocalPlayGames.checkConnected(client);
        synchronized (LocalPlayGames.class) {
            LocalPlayGames.scores.merge(leaderboardId, score, Math::max);
        }
    }
}
