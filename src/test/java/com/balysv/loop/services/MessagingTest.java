/*
 * Drives the app's Firebase messaging and token services under Robolectric and checks their
 * effects. These are a posted notification, the stored level progress and where a refreshed token
 * ends up. Singletons are reset before each test. The token test also signs in through
 * LocalPlayGames and runs a level server on port 8080, stopping it in finally.
 */
package com.balysv.loop.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import com.balysv.loop.GameActivity;
import com.balysv.loop.TestSupport;
import com.balysv.loop.data.LevelManager;
import com.balysv.loop.data.Mode;
import com.google.android.gms.games.LocalPlayGames;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.util.Map;

import levelserver.LevelServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ApplicationPrefs;

/** Push messages and token refresh, through the app's two Firebase services. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    @Before
    public void setUp() {
        // App singletons outlive a test: start each with the test's own preferences.
        TestSupport.reset();
    }

    @Test
    public void linkMessageShowsNotificationThatOpensLink() {
        // The service is built and created as the system would, so it has a context for
        // notifications and preferences.
        PushNotificationService service = Robolectric.buildService(PushNotificationService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("title", "New levels")
                .addData("body", "Come and play").addData("link", "https://example.com/levels").build());

        // The notification is looked up by the id the service posts it under, and it must use the
        // "Default" channel.
        Notification notification = shadowOf(service.getSystemService(NotificationManager.class)).getNotification(324154);
        assertEquals("Default", notification.getChannelId());
        assertEquals("New levels", shadowOf(notification).getContentTitle());
        // Opening the notification fires an intent whose data is the message's link.
        assertEquals(Uri.parse("https://example.com/levels"), shadowOf(notification.contentIntent).getSavedIntent().getData());
    }

    @Test
    public void progressUpdateStoresLevelsAndReloadsScene() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // A progress update sets light to 30 and sends -1 for dark.
        Robolectric.buildService(PushNotificationService.class).create().get().onMessageReceived(new RemoteMessage.Builder("app@fcm")
                .addData("type", "progressUpdate").addData("light", "30").addData("dark", "-1").build());
        // Idling the looper lets the activity reload its scene after the update.
        ShadowLooper.idleMainLooper();

        LevelManager levels = LevelManager.getInstance(activity);
        assertEquals(30, levels.getCurrentLevelNumber(Mode.LIGHT));
        assertEquals(30, levels.getMaximumLevelNumber(Mode.LIGHT));
        // The dark level ends at 0 after the -1 value.
        assertEquals(0, levels.getCurrentLevelNumber(Mode.DARK));
        assertTrue(ApplicationPrefs.Companion.getInstance(activity).isLevelsUpdatedUsingNotification());
    }

    @Test
    public void tokenRefreshIsStoredUnderSignedInPlayerSentToServerAndKept() throws Exception {
        // Inline execution makes the token upload run synchronously inside onTokenRefresh.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // No seed file is given, so the server only records tokens here.
        LevelServer levels = new LevelServer(null);
        HttpServer server = levels.start(8080);
        try {
            LocalPlayGames.reset();
            LocalPlayGames.account = "player@example.com";
            // Signing in first gives a player id to store the token under.
            Robolectric.buildActivity(GameActivity.class).setup().get().getSessionManager().toggleGoogleApiConnection();
            ShadowLooper.idleMainLooper();
            MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
            service.onTokenRefresh();
            ShadowLooper.idleMainLooper();

            String token = FirebaseInstanceId.getInstance().getToken();
            // The token is written to the database at the signed-in player's fcmId path.
            assertEquals(token, ReflectionHelpers.<Map<String, Object>>getField(FirebaseDatabase.getInstance(), "values").get("/users/" + LocalPlayGames.playerId + "/fcmId"));
            // The server keeps the token it received under the key "-1".
            assertEquals(token, levels.tokens.get("-1"));
            // The token is also kept in the app's "LoopPrefs" preferences under "fcm_id".
            assertEquals(token, service.getSharedPreferences("LoopPrefs", Context.MODE_PRIVATE).getString("fcm_id", null));
        } finally {
            // Stopping the server in finally frees port 8080 for later tests even when an
            // assertion fails.
            server.stop(0);
        }
    }
}
