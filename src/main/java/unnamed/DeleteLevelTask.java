/*
 * Sends a user id and level id to the deleteMyLevel URL resource on a worker thread. The server's
 * reply goes to the subclass's onTaskCompleted on the main thread, with an empty string
 * substituted when the request returns null.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.util.ServerUtils;

public abstract class DeleteLevelTask extends StringTask {
    private Context context;

    public static String callRequestedType = "CallRequested";

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    private int userId;
    private int levelId;

    public DeleteLevelTask(Context context, int userId, int levelId) {
        this.context = context;
        this.userId = userId;
        this.levelId = levelId;
    }

    protected String executeRequest(Void... args) {
        ContentValues params = new ContentValues();

        //creates the values map which is necessary for the network call.
        params.put("userid", userId);
        // Keys are the lowercase "userid" and "levelid"; the other tasks spell their keys
        // differently, so match each endpoint exactly.
        params.put("levelid", levelId);

        String url;

        // The URL resource is chosen by whether GameActivity.debugBuildType equals "debug".
        if ("debug".equals(GameActivity.debugBuildType)) {
            url = context.getString(R.string.deleteMyLevelURLdebug);
        } else {
            url = context.getString(R.string.deleteMyLevelURL);
        }

        return ServerUtils.postRequest(url, params);
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        if (result != null) {
            onTaskCompleted(result);
        } else {
            // A null reply becomes an empty string, so onTaskCompleted never receives null from
            // this task.
            onTaskCompleted("");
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
