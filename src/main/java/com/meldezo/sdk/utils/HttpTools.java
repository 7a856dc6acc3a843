/*
 * Sends a single GET request to a URL on AsyncTask's thread pool and reports to a TrackingListener
 * whether the server answered 200 or 204. fireUrl checks the URL and starts a GetUrlTask. The
 * task's background step makes the request, and its post-execute step, run on the main thread,
 * passes the boolean to the listener. An empty URL, or a task that fails to schedule, is only
 * logged and never reaches the listener.
 */
package com.meldezo.sdk.utils;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTools {

    public static void fireUrl(String url, TrackingListener trackingListener) {
        if (!TextUtils.isEmpty(url)) {
            GetUrlTask getUrlTask = new GetUrlTask(trackingListener);
            try {
                // THREAD_POOL_EXECUTOR lets these requests run in parallel instead of queuing on
                // AsyncTask's default serial executor.
                getUrlTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            } catch (Exception e) {
                Log.d("MeldeZo", "", e);
            }
        } else {
            Log.d("MeldeZo", "Url is null or empty");
        }
    }

    static class GetUrlTask extends AsyncTask<String, Void, Boolean> {

        private final TrackingListener trackingListener;

        GetUrlTask(TrackingListener trackingListener) {
            this.trackingListener = trackingListener;
        }

        @Override
        protected Boolean doInBackground(String... param) {
            String url = param[0];
            HttpURLConnection urlConnection = null;
            try {
                Log.d("MeldeZo", "connection to URL:" + url);
                URL link = new URL(url);
                // This setting is static and applies to every HttpURLConnection in the process.
                // Redirects are followed, so the status checked below is the one from the final
                // response.
                HttpURLConnection.setFollowRedirects(true);
                urlConnection = (HttpURLConnection) link.openConnection();
                // Only the connect timeout is set; reading the response uses the connection's
                // default timeout.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setRequestProperty("Connection", "close");
                urlConnection.setRequestMethod("GET");
                int responseCode = urlConnection.getResponseCode();
                Log.d("MeldeZo", "response code:" + responseCode + ", for URL:" + url);
                // For example, 204 gives true and 404 gives false. A redirect that cannot be
                // followed, such as one that switches protocol, leaves a 3xx code and gives false.
                return responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT;
            } catch (Exception e) {
                // A malformed URL, a timeout or an I/O error is logged here, and execution then
                // falls through to return false.
                Log.d("MeldeZo", url, e);
            } finally {
                if (urlConnection != null) {
                    try {
                        urlConnection.disconnect();
                    } catch (Exception ignore) {
                    }
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The listener is called with no null check, so a non-null listener is required.
            trackingListener.onComplete(result);
        }
    }

    public interface TrackingListener {
        void onComplete(boolean isSuccess);
    }

}
