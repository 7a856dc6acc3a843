/*
 * Posts the user id and the fcmId string to the server on a background thread, and returns the
 * reply through onTaskCompleted on the main thread. GameActivity.debugBuildType decides between
 * the debug and release URLs.
 */
package com.balysv.loop.async;

import android.content.ContentValues;
import android.content.Context;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.util.ServerUtils;

public abstract class UpdateFcmAsyncTask extends AsyncTaskParent {
    public static String callRequestedType = "CallRequested";
    private Context context;
    private int userId;
    private String fcmId;

    public UpdateFcmAsyncTask(Context context, int userId, String fcmId) {
        this.context = context;
        this.userId = userId;
        this.fcmId = fcmId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... args) {
        ContentValues params = new ContentValues();
        params.put("userid", userId);
        // The fcmId value goes under the key "fcm", next to the lowercase userid.
        params.put("fcm", fcmId);

        if("debug".equals(GameActivity.debugBuildType)) {
            return ServerUtils.postRequest(context.getString(R.string.updateFcmURLdebug), params);
        }
        else {
            return ServerUtils.postRequest(context.getString(R.string.updateFcmURL), params);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            onTaskCompleted(result);
        }
        else {
            // Null becomes an empty string, so onTaskCompleted runs once in every case.
            onTaskCompleted("");
        }
    }

}
