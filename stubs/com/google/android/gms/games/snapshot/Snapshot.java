// Stand-in for an opened Google Play Games saved game (the games service is not served).
package com.google.android.gms.games.snapshot;

public class Snapshot {
    private final String uniqueName;
    private final SnapshotContents contents;

    Snapshot(String uniqueName, byte[] data) {
        this.uniqueName = uniqueName;
        this.contents = new SnapshotContents(data);
    }

    String getUniqueName() {
        return uniqueName;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
