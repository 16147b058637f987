/*
 * Writes debug messages and error-level stack traces to the log under one tag.
 */
package utils;

import android.util.Log;

public class RLog {
    private static final String TAG = "RLog";

    public static void show(String msg) {
        Log.d(TAG, msg);
    }

    public static void showStackTrace(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }
}
