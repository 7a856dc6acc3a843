/*
 * AsyncTask producing a String, whose subclasses deliver results through onTaskCompleted.
 */
package unnamed;

import android.os.AsyncTask;

public abstract class StringTask extends AsyncTask<Void, Void, String> {
    public abstract void onTaskCompleted(String result);
}
