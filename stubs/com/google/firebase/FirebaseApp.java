// Stand-in for Firebase's FirebaseApp (firebase-common): Firebase can't be had here. The app made for
// a context keys that app's FirebaseRemoteConfig; a new application (as each Robolectric test has)
// gets a new app, so no values cross from one to the next.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /** The app's default FirebaseApp, made with empty options when there is none yet. */
    public static FirebaseApp initializeApp(Context context) {
        return initializeApp(context, new FirebaseOptions.Builder().build());
    }

    /** The default FirebaseApp; no server is reached here, so the options are not kept. */
    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        Context appContext = context.getApplicationContext();
        if (defaultApp == null || defaultApp.context != appContext) {
            defaultApp = new FirebaseApp(appContext);
        }
        return defaultApp;
    }
}
