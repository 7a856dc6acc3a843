// Stand-in for the Google Play Games saved games API: snapshots live in LocalPlayGames; one with a pending save from another device opens as a conflict.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.LocalPendingResult;
import com.google.android.gms.games.LocalPlayGames;

public class Snapshots {

    public static final class OpenSnapshotResult implements Result {
        private final Status status;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;
        private final String conflictId;

        OpenSnapshotResult(int statusCode, Snapshot snapshot, Snapshot conflictingSnapshot, String conflictId) {
            this.status = new Status(statusCode);
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
            this.conflictId = conflictId;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
        }
    }

    public static final class CommitSnapshotResult implements Result {
        private final Status status;

        CommitSnapshotResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String fileName, boolean createIfNotFound) {
        LocalPlayGames.checkConnected(client);
        synchronized (LocalPlayGames.class) {
            byte[] saved = LocalPlayGames.snapshots.get(fileName);
            if (saved == null) {
                if (!createIfNotFound) {
                    return new LocalPendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null, null, null));
                }
                saved = new byte[0];
                LocalPlayGames.snapshots.put(fileName, saved);
            }
            byte[] other = LocalPlayGames.conflicts.get(fileName);
            if (other != null) {
                return new LocalPendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT,
                        new Snapshot(fileName, saved), new Snapshot(fileName, other), fileName));
            }
            return new LocalPendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_OK, new Snapshot(fileName, saved), null, null));
        }
    }

    public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        LocalPlayGames.checkConnected(client);
        synchronized (LocalPlayGames.class) {
            LocalPlayGames.snapshots.put(snapshot.getUniqueName(), snapshot.getSnapshotContents().readFully());
        }
        return new LocalPendingResult<>(new CommitSnapshotResult(new Status(GamesStatusCodes.STATUS_OK)));
    }

    /** Closes a snapshot that was only read; the saved game stays as it was. */
    public void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
        LocalPlayGames.checkConnected(client);
    }

    /** Keeps the chosen snapshot as the saved game and drops the other save, then opens it again. */
    public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
        LocalPlayGames.checkConnected(client);
        synchronized (LocalPlayGames.class) {
            LocalPlayGames.conflicts.remove(conflictId);
            LocalPlayGames.snapshots.put(conflictId, snapshot.getSnapshotContents().readFully());
        }
        return open(client, conflictId, false);
    }
}
