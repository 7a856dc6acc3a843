/*
 * Removes one of the user's levels on the server without blocking the main thread, then reports
 * the reply to the subclass. doInBackground posts the ids through ServerUtils, and onPostExecute,
 * back on the main thread, calls onTaskCompleted with the result.
 */
package com.balysv.loop.async;

import android.content.ContentValues;
import android.content.Context;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.util.ServerUtils;

/**
 * Posts user and level ids to the delete-level endpoint. The debug URL is used when
 * GameActivity.debugBuildType equals "debug".
 */
public abstract class DeleteMyLevelAsyncTask extends AsyncTaskParent {
    public static String callRequestedType = "CallRequested";
    private Context context;
    private int userId;
    private int levelId;

    public DeleteMyLevelAsyncTask(Context context, int userId, int levelId) {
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
        // Keys here are lowercase, unlike some sibling tasks that send userId and levelId.
        params.put("userid", userId);
        params.put("levelid", levelId);

        if("debug".equals(GameActivity.debugBuildType)) {
            return ServerUtils.postRequest(context.getString(R.string.deleteMyLevelURLdebug), params);
        }
        else {
            return ServerUtils.postRequest(context.getString(R.string.deleteMyLevelURL), params);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            onTaskCompleted(result);
        }
        else {
            // A null reply is turned into an empty string, so onTaskCompleted runs exactly once in
            // every case.
            onTaskCompleted("");
        }
    }

}
