// Stand-in for the Play services client that signs in to Google Play Games (the sign-in service is not served): connects against LocalPlayGames.
package com.google.android.gms.games;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocalGamesClient extends GoogleApiClient {
    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private boolean connecting;

    LocalGamesClient(Context context) {
        this.context = context;
    }

    public static final class Builder {
        private final LocalGamesClient client;

        public Builder(Context context) {
            client = new LocalGamesClient(context);
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.registerConnectionCallbacks(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.registerConnectionFailedListener(listener);
            return this;
        }

        /**
         * Ignores the API argument, unlike the real GoogleApiClient.Builder, which records each
         * added API.
         */
        public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            return this;
        }

        /**
         * Ignores the scope, unlike the real builder, which records it for the sign-in request.
         */
        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }

    /** Signs in with the account chosen on this device; fails with a sign-in resolution when there is none. */
    private ConnectionResult signIn() {
        if (!LocalPlayGames.online) {
            return new ConnectionResult(ConnectionResult.NETWORK_ERROR);
        }
        if (LocalPlayGames.account == null) {
            return new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, PendingIntent.getActivity(context, 0,
                    LocalPlayGames.signInIntent(), PendingIntent.FLAG_IMMUTABLE));
        }
        return new ConnectionResult(ConnectionResult.SUCCESS);
    }

    @Override
    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        // As with the service, the outcome arrives later on the main thread.
        handler.post(() -> {
            if (!connecting) {
                return;
            }
            connecting = false;
            ConnectionResult result = signIn();
            connected = result.isSuccess();
            if (connected) {
                for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
                    callbacks.onConnected(null);
                }
            } else {
                for (OnConnectionFailedListener listener : new ArrayList<>(failedListeners)) {
                    listener.onConnectionFailed(result);
                }
            }
        });
    }

    @Override
    public ConnectionResult blockingConnect() {
        ConnectionResult result = signIn();
        connecting = false;
        connected = result.isSuccess();
        return result;
    }

    /**
     * The timeout is ignored and the answer comes at once, where the real client waits up to the
     * timeout.
     */
    @Override
    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        return blockingConnect();
    }

    @Override
    public void disconnect() {
        connected = false;
        connecting = false;
    }

    @Override
    public void reconnect() {
        disconnect();
        connect();
    }

    /** Forgets the account chosen on this device, so the next sign-in asks for one again. */
    @Override
    public PendingResult<Status> clearDefaultAccountAndReconnect() {
        LocalPlayGames.account = null;
        reconnect();
        return new LocalPendingResult<>(new Status(GamesStatusCodes.STATUS_OK));
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    /**
     * Ignores which API is asked about and reports only whether the client is connected.
     */
    @Override
    public boolean hasConnectedApi(Api<?> api) {
        return connected;
    }

    @Override
    public ConnectionResult getConnectionResult(Api<?> api) {
        return connected ? new ConnectionResult(ConnectionResult.SUCCESS) : signIn();
    }

    /**
     * Empty body: there is no auto-management here to stop.
     */
    @Override
    public void stopAutoManage(FragmentActivity activity) {
    }

    @Override
    public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
        connectionCallbacks.add(callbacks);
    }

    @Override
    public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) {
        return connectionCallbacks.contains(callbacks);
    }

    @Override
    public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) {
        connectionCallbacks.remove(callbacks);
    }

    @Override
    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListeners.add(listener);
    }

    @Override
    public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
        return failedListeners.contains(listener);
    }

    @Override
    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListeners.remove(listener);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.println(prefix + "connected=" + connected + " connecting=" + connecting);
    }
}
