// Stand-in for the Google Play Games players API: looks players up in LocalPlayGames.
package com.google.android.gms.games;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class Players {

    public static final class LoadPlayersResult implements Result {
        private final Status status;
        private final List<Player> players;

        LoadPlayersResult(Status status, List<Player> players) {
            this.status = status;
            this.players = players;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public List<Player> getPlayers() {
            return players;
        }
    }

    public Player getCurrentPlayer(GoogleApiClient client) {
        LocalPlayGames.checkConnected(client);
        return LocalPlayGames.currentPlayer();
    }

    public String getCurrentPlayerId(GoogleApiClient client) {
        LocalPlayGames.checkConnected(client);
        return LocalPlayGames.playerId;
    }

    public PendingResult<LoadPlayersResult> loadPlayer(GoogleApiClient client, String playerId) {
        if (client == null || !client.isConnected()) {
            return new LocalPendingResult<>(new LoadPlayersResult(new Status(CommonStatusCodes.SIGN_IN_REQUIRED), null));
        }
        List<Player> found = new ArrayList<>();
        synchronized (LocalPlayGames.class) {
            if (LocalPlayGames.playerId.equals(playerId)) {
                found.add(LocalPlayGames.currentPlayer());
            } else if (LocalPlayGames.players.containsKey(playerId)) {
                found.add(LocalPlayGames.players.get(playerId));
            }
        }
        return new LocalPendingResult<>(new LoadPlayersResult(new Status(GamesStatusCodes.STATUS_OK), found));
    }
}
