// Stand-in for Splunk Mint crash and session reporting (not served): starts a local session and logs it.
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

public class Mint {
    private static String apiKey;
    private static long sessionStart;

    public static void initAndStartSession(Context context, String apiKey) {
        Mint.apiKey = apiKey;
        sessionStart = System.currentTimeMillis();
        Log.i("Mint", "session started for " + context.getPackageName() + " at " + sessionStart);
    }
}
