/*
 * Sends a like for a shared level by posting the user and level ids off the main thread, then
 * hands the reply to onTaskCompleted on the main thread. A GameActivity.debugBuildType of "debug"
 * selects the debug URL; any other value selects the release URL.
 */
package com.balysv.loop.async;

import android.content.ContentValues;
import android.content.Context;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.util.ServerUtils;

public abstract class LikeGlobalLevelAsyncTask extends AsyncTaskParent {
    public static String callRequestedType = "CallRequested";
    private Context context;
    private int userId;
    private int levelId;

    public LikeGlobalLevelAsyncTask(Context context, int userId, int levelId) {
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
        // Lowercase keys userid and levelid are used here.
        params.put("userid", userId);
        params.put("levelid", levelId);

        if("debug".equals(GameActivity.debugBuildType)) {
            return ServerUtils.postRequest(context.getString(R.string.likeGlobalLevelURLdebug), params);
        }
        else {
            return ServerUtils.postRequest(context.getString(R.string.likeGlobalLevelURL), params);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            onTaskCompleted(result);
        }
        else {
            // Null from postRequest becomes an empty string, so the callback still fires once.
            onTaskCompleted("");
        }
    }

}
