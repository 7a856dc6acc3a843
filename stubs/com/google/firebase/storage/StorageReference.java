// Stand-in for a Firebase Storage file reference (not served): reads the file under FirebaseStorage's local folder.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final File rootDir;
    private final String path;

    StorageReference(File rootDir, String path) {
        this.rootDir = rootDir;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(rootDir, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** The file's bytes; fails when it is missing, unreadable or larger than maxDownloadSizeBytes. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File file = new File(rootDir, path);
        try {
            if (file.length() > maxDownloadSizeBytes) {
                throw new IOException("Object " + path + " is larger than " + maxDownloadSizeBytes + " bytes");
            }
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
