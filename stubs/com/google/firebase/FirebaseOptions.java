// Stand-in for Firebase's FirebaseOptions (firebase-common): the identifiers of a Firebase project.
// No Firebase server is reached here, so nothing keeps them: the builder takes them and drops them.
package com.google.firebase;

public final class FirebaseOptions {
    private FirebaseOptions() {
    }

    public static final class Builder {
        public Builder setDatabaseUrl(String databaseUrl) {
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            return this;
        }

        public Builder setApiKey(String apiKey) {
            return this;
        }

        public Builder setGcmSenderId(String gcmSenderId) {
            return this;
        }

        public Builder setProjectId(String projectId) {
            return this;
        }

        public FirebaseOptions build() {
            return new FirebaseOptions();
        }
    }
}
