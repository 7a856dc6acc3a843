/*
 * Asks for the next global level for a user, posting "userid" from a worker thread. The reply goes
 * to onTaskCompleted on the main thread.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.util.ServerUtils;

public abstract class GetNextGlobalLevelTask extends StringTask {
    private Context context;

    public static String callRequestedType = "CallRequested";

    private int userId;

    public GetNextGlobalLevelTask(Context context, int userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... args) {
        ContentValues params = new ContentValues();

        //creates the values map which is necessary for the network call.
        params.put("userid", userId);

        String url;

        // The URL resource is chosen by comparing GameActivity.debugBuildType with "debug".
        if ("debug".equals(GameActivity.debugBuildType)) {
            url = context.getString(R.string.getNextGlobalLevelForUserURLdebug);
        } else {
            url = context.getString(R.string.getNextGlobalLevelForUserURL);
        }

        return ServerUtils.postRequest(url, params);
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            onTaskCompleted(result);
        } else {
            // When the request returns null, the callback receives the localized no-connection
            // text instead of null.
            onTaskCompleted(context.getString(R.string.no_internet_connection));
        }
    }
}
