/*
 * Base for background requests that hand their string reply to onTaskCompleted.
 */
package com.balysv.loop.async;

import android.os.AsyncTask;

public abstract class AsyncTaskParent extends AsyncTask<Void, Void, String> {
    public abstract void onTaskCompleted(String result);
}
