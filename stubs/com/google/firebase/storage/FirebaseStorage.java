// Stand-in for Firebase Storage (not served): files come from a folder on this machine, set by the system property "loop.storage.dir" (default "storage").
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final File rootDir;

    private FirebaseStorage(File rootDir) {
        this.rootDir = rootDir;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(new File(System.getProperty("loop.storage.dir", "storage")));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(rootDir, "");
    }
}
