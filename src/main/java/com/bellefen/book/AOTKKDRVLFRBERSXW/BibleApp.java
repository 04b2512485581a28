package com.bellefen.book.AOTKKDRVLFRBERSXW;

import android.app.Application;

import com.flurry.android.FlurryAgent;

public class BibleApp extends Application {

    public static boolean isAdShown = false; //Indicates if an ad has been shown yet

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity is created, so analytics are started before
        // the first screen.
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
    }
}
