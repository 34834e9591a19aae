// Stand-in for Firebase's FirebaseApp (firebase-common): Firebase can't be had here. The app made for
// a context holds the options it was given and keys that app's FirebaseRemoteConfig; a new
// application (as each Robolectric test has) gets a new app, so no values cross from one to the next.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context context;
    private final FirebaseOptions options;

    private FirebaseApp(Context context, FirebaseOptions options) {
        this.context = context;
        this.options = options;
    }

    /** The app's default FirebaseApp, made with empty options when there is none yet. */
    public static FirebaseApp initializeApp(Context context) {
        return initializeApp(context, new FirebaseOptions.Builder().build());
    }

    /** The default FirebaseApp; the options count only when it is made here. */
    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        Context appContext = context.getApplicationContext();
        if (defaultApp == null || defaultApp.context != appContext) {
            defaultApp = new FirebaseApp(appContext, options);
        }
        return defaultApp;
    }
}
