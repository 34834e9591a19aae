// Stand-in for Firebase Cloud Messaging (firebase-messaging): there is no messaging service here, so
// asking for a registration token fails, as it does on a device without Play services.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return new Task<>(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
