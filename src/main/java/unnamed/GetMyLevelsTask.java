/*
 * Requests the levels for one user id on a worker thread. The reply, or a no-connection message
 * when it is null, goes to onTaskCompleted on the main thread.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.util.ServerUtils;

public abstract class GetMyLevelsTask extends StringTask {
    private Context context;

    public static String callRequestedType = "CallRequested";

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    private int userId;

    public GetMyLevelsTask(Context context, int userId) {
        this.context = context;
        this.userId = userId;
    }

    protected String executeRequest(Void... args) {
        ContentValues params = new ContentValues();

        //creates the values map which is necessary for the network call.
        params.put("userId", userId);

        String url;

        if ("debug".equals(GameActivity.debugBuildType)) {
            url = context.getString(R.string.getMyLevelsURLdebug);
        } else {
            url = context.getString(R.string.getMyLevelsURL);
        }

        return ServerUtils.postRequest(url, params);
    }

    /**
     * Called from onPostExecute, which AsyncTask runs on the main thread, so onTaskCompleted may
     * update the UI.
     */
    protected void handleResult(String result) {
        super.onPostExecute(result);
        if (result != null) {
            onTaskCompleted(result);
        } else {
            onTaskCompleted(context.getString(R.string.no_internet_connection));
        }
    }

    @Override
    protected String doInBackground(Void... args) {
        return executeRequest(args);
    }

    protected void onPostExecute(String result) {
        handleResult(result);
    }
}
