// Stand-in for Firebase Performance's URL-connection wrapper (firebase-perf): there is no Firebase
// server to report timings to, so connections and streams are handed back as they are.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {
    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
