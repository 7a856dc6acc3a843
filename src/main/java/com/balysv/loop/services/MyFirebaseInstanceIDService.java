/*
 * When the FCM registration token is refreshed, fetches the new token and sends it two ways. One
 * is a Firebase Realtime Database write under the user's entry keyed by player id. The other is an
 * UpdateFcmAsyncTask carrying the user id. The token is saved in ApplicationPrefs only in that
 * task's completion callback, after the server answers.
 */
package com.balysv.loop.services;

import android.util.Log;

import com.balysv.loop.async.UpdateFcmAsyncTask;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApplicationPrefs;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    final String logTag = "InfinityLoop";

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String fcmToken) {
        // A null token skips both updates and the local save.
        if (fcmToken != null) {
            // Any RuntimeException in this block, including ones from the database calls, is
            // logged.
            try {
                DatabaseReference database = FirebaseDatabase.getInstance().getReference();
                Map<String, Object> updates = new HashMap<>();

                // A path key makes updateChildren write only the fcmId child and leave the rest of
                // the user node untouched. For example, player id 42 gives "/users/42/fcmId".
                updates.put("/users/" + ApplicationPrefs.Companion.getInstance(this).getPlayerId() + "/fcmId", fcmToken);

                // The write is not awaited and has no completion listener, so failures that happen
                // after this call returns are not caught by the block.
                database.updateChildren(updates);

                (new UpdateFcmAsyncTask(this, ApplicationPrefs.Companion.getInstance(this).getUserId(), fcmToken) {
                    @Override
                    public void onTaskCompleted(String responseMessage) {
                        // The token is stored once the server has answered.
                        ApplicationPrefs.Companion.getInstance(MyFirebaseInstanceIDService.this).setFcmId(fcmToken);
                    }
                }).execute();
            } catch (RuntimeException ex) {
                Log.e(logTag, "Failed to send refreshed FCM token", ex);
            }
        }
    }

}
