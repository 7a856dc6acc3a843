/*
 * Asks a URL resource for the creator of one level, sending "levelid" from a worker thread. The
 * reply goes to onTaskCompleted on the main thread.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.util.ServerUtils;

public abstract class GetLevelCreatorTask extends StringTask {
    private Context context;

    public static String callRequestedType = "CallRequested";

    private int levelId;

    public GetLevelCreatorTask(Context context, int levelId) {
        this.context = context;
        this.levelId = levelId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * The request is built and sent directly here, with no separate executeRequest helper. The URL
     * resource depends on whether GameActivity.debugBuildType equals "debug".
     */
    @Override
    protected String doInBackground(Void... args) {
        ContentValues params = new ContentValues();

        //creates the values map which is necessary for the network call.
        params.put("levelid", levelId);

        String url;

        if ("debug".equals(GameActivity.debugBuildType)) {
            url = context.getString(R.string.getLevelCreatordebug);
        } else {
            url = context.getString(R.string.getLevelCreator);
        }

        return ServerUtils.postRequest(url, params);
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            onTaskCompleted(result);
        } else {
            // A null reply is replaced by the localized no-connection message, so the callback
            // never receives null.
            onTaskCompleted(context.getString(R.string.no_internet_connection));
        }
    }
}
