package com.torrorex.faceswaper.util;

import android.content.Context;
import android.util.Log;

public class EventLogger {
    public static final String TAG = "EventLogger";

    /**
     * Records a named user event in the log.
     */
    public static void logEvent(Context context, String event) {
        Log.i(TAG, event);
    }
}
