/*
 * Handles incoming FCM data messages in two forms. A message with title, body and link keys is
 * shown as a high-priority system notification that opens the link when tapped. A message of type
 * "progressUpdate" carries light and dark level numbers. For each mode it overwrites the current
 * level and the stored highest level, then restarts that mode's game on the main thread. A value
 * of -1 or less leaves that mode unchanged.
 */
package com.balysv.loop.services;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.balysv.loop.R;
import com.balysv.loop.data.LevelManager;
import com.balysv.loop.data.Mode;
import com.balysv.loop.ui.GameScenePresenterImpl;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import unnamed.ApplicationPrefs;

public class PushNotificationService extends FirebaseMessagingService {

    final String logTag = "PushNotificationService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // The link form is checked first, so a message with all three keys is shown as a
            // notification even if it also has a type.
            if (remoteMessage.getData().containsKey("link")
                && remoteMessage.getData().containsKey("body")
                && remoteMessage.getData().containsKey("title")) {
                showNotification(remoteMessage.getData().get("title"),
                    remoteMessage.getData().get("body"),
                    remoteMessage.getData().get("link"));
            } else if (remoteMessage.getData().containsKey("type")
                && remoteMessage.getData().get("type").equals("progressUpdate")) {
                // parseInt throws NumberFormatException when light or dark is absent or not
                // numeric. Nothing here catches it, so it leaves onMessageReceived before any
                // level is changed.
                int light = Integer.parseInt(remoteMessage.getData().get("light"));
                int dark = Integer.parseInt(remoteMessage.getData().get("dark"));
                SharedPreferences sPreferences = getSharedPreferences("loops",
                    Context.MODE_PRIVATE);

                // For example, light=12 and dark=-1 updates only the light mode to level 12 and
                // restarts only the light game.
                if (light > -1) {
                    LevelManager.getInstance(this).setCurrentLevel(
                            Mode.LIGHT, light);
                    // apply() writes to disk in the background, but later reads of these
                    // preferences in the process see the new value at once.
                    sPreferences.edit().putInt("highest_level", light).apply();
                    LevelManager.getInstance(this).updateHighestLevels();
                    ApplicationPrefs.Companion.getInstance(this).setLevelsUpdatedUsingNotification(true);
                    // FCM calls onMessageReceived on a background thread, so the game restart is
                    // posted to the main looper.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                GameScenePresenterImpl.get(Mode.LIGHT)
                                    .startNewGame(true, false);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                if (dark > -1) {
                    LevelManager.getInstance(this).setCurrentLevel(
                            Mode.DARK, dark);
                    sPreferences.edit().putInt("highest_level_dark", dark).apply();
                    LevelManager.getInstance(this).updateHighestLevels();
                    ApplicationPrefs.Companion.getInstance(this).setLevelsUpdatedUsingNotification(true);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                GameScenePresenterImpl.get(Mode.DARK)
                                    .startNewGame(true, false);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } else {
            // No data payload: the notification payload is read but not used.
            remoteMessage.getNotification().getBody();
        }
    }

    /**
     * Tapping the notification fires an ACTION_VIEW intent for the link. Auto-cancel removes the
     * notification on tap.
     */
    private void showNotification(String title, String body, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 2345, intent, 0);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Default")
                .setSmallIcon(R.drawable.status_bar_icon)
                .setContentText(body)
                .setContentTitle(title)
                .setSound(soundUri, AudioManager.STREAM_NOTIFICATION)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);

        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.game_main_outline));

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O. The builder's channel id "Default" must match the id
        // created below, or the notification is not shown on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager);
        }

        // Every notification uses the fixed id 324154, so a new one replaces the previous one
        // instead of stacking.
        notificationManager.notify(324154, notificationBuilder.build());
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager notificationManager) {
        String channelName = "Default";
        String channelDescription = "Notifications";
        // Creating a channel whose id already exists does not add a second one, so running this on
        // each notification keeps a single channel.
        NotificationChannel channel = new NotificationChannel(channelName, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(channelDescription);
        channel.enableLights(true);
        channel.setLightColor(Color.BLUE);
        notificationManager.createNotificationChannel(channel);
    }

}
