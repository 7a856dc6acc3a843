// Stand-in for a saved game's metadata change (the games service is not served); the app commits an empty one.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {

    private SnapshotMetadataChange() {
    }

    public static final class Builder {
        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
