// Stand-in for Firebase Storage (not served): files come from a folder on this machine, set by the system property "loop.storage.dir" (default "stubs/storage", which holds placeholder promo images).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    /** The folder is read from the setting at each call. */
    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("loop.storage.dir", "stubs/storage")), "");
    }
}
