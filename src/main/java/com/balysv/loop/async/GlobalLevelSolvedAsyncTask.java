/*
 * Tells the server that the user solved a shared level, posting the ids off the main thread and
 * passing any reply to onTaskCompleted. The debug or release URL is chosen by comparing
 * GameActivity.debugBuildType with "debug".
 */
package com.balysv.loop.async;

import android.content.ContentValues;
import android.content.Context;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.util.ServerUtils;

public abstract class GlobalLevelSolvedAsyncTask extends AsyncTaskParent {
    public static String callRequestedType = "CallRequested";
    private Context context;
    private int userId;
    private int levelId;

    public GlobalLevelSolvedAsyncTask(Context context, int userId, int levelId) {
        this.context = context;
        this.userId = userId;
        this.levelId = levelId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... args) {
        ContentValues params = new ContentValues();
        // This endpoint gets camel-case keys, userId and levelId.
        params.put("userId", userId);
        params.put("levelId", levelId);

        if("debug".equals(GameActivity.debugBuildType)) {
            return ServerUtils.postRequest(context.getString(R.string.globalLevelSolvedURLdebug), params);
        }
        else {
            return ServerUtils.postRequest(context.getString(R.string.globalLevelSolvedURL), params);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // When postRequest yields null, onTaskCompleted is not called at all, so the subclass
        // hears nothing in that case.
        if(result != null) {
            onTaskCompleted(result);
        }
    }

}
