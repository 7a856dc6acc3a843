// Stand-in for a Firebase Realtime Database location (not served): reads and writes the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, join(path, pathString));
    }

    /** Writes each value at its path below this location; a null value removes it. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        synchronized (database) {
            for (Map.Entry<String, Object> entry : update.entrySet()) {
                set(join(path, entry.getKey()), entry.getValue());
            }
        }
        return Tasks.forResult(null);
    }

    /** The value stored at this location (a Map for a branch), or null. */
    public Object getValue() {
        synchronized (database) {
            Object node = database.root;
            for (String key : segments(path)) {
                if (!(node instanceof Map)) {
                    return null;
                }
                node = ((Map<?, ?>) node).get(key);
            }
            return node;
        }
    }

    @SuppressWarnings("unchecked")
    private void set(String fullPath, Object value) {
        String[] keys = segments(fullPath);
        Map<String, Object> node = database.root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new HashMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
    }

    private static String join(String parent, String child) {
        return parent + "/" + child;
    }

    private static String[] segments(String fullPath) {
        String trimmed = fullPath.replaceAll("/+", "/").replaceAll("^/|/$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/");
    }
}
