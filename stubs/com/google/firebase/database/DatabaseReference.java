// Stand-in for a Firebase Realtime Database location (not served): the root, writing into FirebaseDatabase's values.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DatabaseReference {
    private final Map<String, Object> values;

    DatabaseReference(Map<String, Object> values) {
        this.values = values;
    }

    /** Writes each value at its path; a null value removes it. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        synchronized (values) {
            for (Map.Entry<String, Object> entry : update.entrySet()) {
                if (entry.getValue() == null) {
                    values.remove(entry.getKey());
                } else {
                    values.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return Tasks.forResult(null);
    }
}
