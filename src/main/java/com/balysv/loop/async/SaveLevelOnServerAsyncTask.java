/*
 * Uploads a level built by the user, together with its mode and the app's version code, and passes
 * the server's reply to onTaskCompleted. The package lookup and the POST both run in
 * doInBackground, off the main thread.
 */
package com.balysv.loop.async;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.balysv.loop.R;
import com.balysv.loop.data.Mode;
import com.balysv.loop.util.ServerUtils;

public abstract class SaveLevelOnServerAsyncTask extends AsyncTaskParent {
    public static String callRequestedType = "CallRequested";
    private Context context;
    private int userId;
    private Mode levelMode;
    private String levelData;
    /**
     * Stays -1, and is sent as -1, if the package lookup fails.
     */
    private int versionCode = -1;

    public SaveLevelOnServerAsyncTask(Context context, int userId, Mode levelMode, String levelData) {
        this.context = context;
        this.userId = userId;
        this.levelMode = levelMode;
        this.levelData = levelData;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... args) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ContentValues params = new ContentValues();
        params.put("userId", userId);
        // LIGHT is sent as 1; every other mode, DARK included, is sent as 2.
        params.put("levelMode", levelMode == Mode.LIGHT ? 1 : 2);
        params.put("levelData", levelData);
        params.put("appVersion", versionCode);

        // A single URL is used here, with no debug branch.
        return ServerUtils.postRequest(context.getString(R.string.submitLevelURL), params);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The reply is passed on unchanged, so onTaskCompleted may receive null.
        onTaskCompleted(result);
    }

}
