/*
 * Fetches a level by id from a URL resource on a worker thread. The reply goes to onTaskCompleted
 * on the main thread, or the localized no-connection message does when the request yields null.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.util.ServerUtils;

public abstract class GetLevelByIdTask extends StringTask {
    private Context context;

    public static String callRequestedType = "CallRequested";

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    private int levelId;

    public GetLevelByIdTask(Context context, int levelId) {
        this.context = context;
        this.levelId = levelId;
    }

    protected String executeRequest(Void... args) {
        ContentValues params = new ContentValues();

        //creates the values map which is necessary for the network call.
        params.put("levelID", levelId);

        String url;

        if ("debug".equals(GameActivity.debugBuildType)) {
            url = context.getString(R.string.getGlobalLevelWithIDURLdebug);
        } else {
            url = context.getString(R.string.getGlobalLevelWithIDURL);
        }

        return ServerUtils.postRequest(url, params);
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        if (result != null) {
            onTaskCompleted(result);
        } else {
            // Callers receive this message as an ordinary String, so they cannot tell it from a
            // server reply by its type.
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
