/*
 * Asks for today's five most-liked global levels, posting no parameters from a worker thread. The
 * reply goes to onTaskCompleted on the main thread.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.balysv.loop.GameActivity;
import com.balysv.loop.R;
import com.balysv.loop.util.ServerUtils;

public abstract class FetchTop5LevelsTask extends StringTask {
    private Context context;

    public FetchTop5LevelsTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... args) {
        String url;

        // Chosen as in GetNextGlobalLevelTask.
        if ("debug".equals(GameActivity.debugBuildType)) {
            url = context.getString(R.string.getTop5LevelsURLdebug);
        } else {
            url = context.getString(R.string.getTop5LevelsURL);
        }

        return ServerUtils.postRequest(url, new ContentValues());
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            onTaskCompleted(result);
        } else {
            onTaskCompleted(context.getString(R.string.no_internet_connection));
        }
    }
}
