// Stand-in for the app-indexing service, which can't be had here: a marker for GoogleApiClient.addApi.
package com.google.android.gms.appindexing;

public class AppIndex {
    public static final Object API = new Object();
}
