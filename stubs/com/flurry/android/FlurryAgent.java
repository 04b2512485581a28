// Stand-in for the Flurry analytics service, which can't be had here: it writes each call to the
// Android log and sends nothing anywhere.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void init(Context context, String apiKey) {
        Log.d(TAG, "init");
    }

    public static void onStartSession(Context context) {
        Log.d(TAG, "session start");
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "session end");
    }

    public static void logEvent(String eventName, Map<String, String> parameters) {
        Log.d(TAG, eventName + " " + parameters);
    }

    public static void endTimedEvent(String eventName) {
        Log.d(TAG, "end " + eventName);
    }
}
