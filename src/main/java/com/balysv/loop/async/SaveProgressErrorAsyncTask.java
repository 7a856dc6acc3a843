/*
 * Sends an error report with the user id, a description and the current light and dark level
 * numbers, posting it off the main thread and giving the reply to onTaskCompleted. The level
 * numbers come from LevelManager in the constructor, not in doInBackground.
 */
package com.balysv.loop.async;

import android.content.ContentValues;
import android.content.Context;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.data.LevelManager;
import com.balysv.loop.data.Mode;
import com.balysv.loop.util.ServerUtils;

public abstract class SaveProgressErrorAsyncTask  extends AsyncTaskParent {
    public static String callRequestedType = "CallRequested";
    private Context context;
    private int userId;
    private int current_light;
    private int current_dark;
    private String error_description;

    public SaveProgressErrorAsyncTask(Context context, int userId, String error_description) {
        this.context = context;
        this.userId = userId;
        // Read at construction on the creating thread, so the report shows progress as it stood
        // when the task was created, even if it changes before the task runs.
        this.current_light = LevelManager.getInstance(context).getCurrentLevelNumber(Mode.LIGHT);
        this.current_dark = LevelManager.getInstance(context).getCurrentLevelNumber(Mode.DARK);
        this.error_description = error_description;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... args) {
        ContentValues params = new ContentValues();
        params.put("userid", userId);
        params.put("current_light", current_light);
        params.put("current_dark", current_dark);
        params.put("error_description", error_description);

        if("debug".equals(GameActivity.debugBuildType)) {
            return ServerUtils.postRequest(context.getString(R.string.saveProgressErrorURLdebug), params);
        }
        else {
            return ServerUtils.postRequest(context.getString(R.string.saveProgressErrorURL), params);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            onTaskCompleted(result);
        }
        else {
            // A null reply is replaced with an empty string before the callback, so
            // onTaskCompleted always runs once.
            onTaskCompleted("");
        }
    }

}
