package com.balysv.loop.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApplicationPrefs;
import unnamed.DatabaseReference;
import unnamed.FirebaseDatabase;
import unnamed.UpdateFcmTokenTask;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    final String logTag = "InfinityLoop";

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * A null token is ignored. Writes the token under /users/<playerId>/fcmId, then sends it along
     * with the stored user id.
     */
    private void sendRegistrationToServer(String fcmToken) {
        if (fcmToken != null) {
            // Any RuntimeException in this block, including ones from the database calls, is
            // dropped.
            try {
                DatabaseReference database = FirebaseDatabase.getInstance().getReference();
                Map<String, Object> updates = new HashMap<>();

                updates.put("/users/" + ApplicationPrefs.Companion.getInstance(this).getPlayerId() + "/fcmId", fcmToken);

                database.updateChildren(updates);

                (new UpdateFcmTokenTask(this, ApplicationPrefs.Companion.getInstance(this).getUserId(), fcmToken) {
                    @Override
                    public void onTaskCompleted(String responseMessage) {
                        // The stored user id becomes this token, so the next refresh sends this
                        // token as the user id.
                        ApplicationPrefs.Companion.getInstance(MyFirebaseInstanceIDService.this).setUserId(fcmToken);
                    }
                }).execute();
            } catch (RuntimeException ex) {
            }
        }
    }

}
