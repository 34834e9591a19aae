// Stand-in for Firebase's FirebaseOptions (firebase-common): the identifiers of a Firebase project,
// which FirebaseApp holds. No Firebase server is reached here, so nothing reads them.
package com.google.firebase;

public final class FirebaseOptions {
    private final String databaseUrl;
    private final String applicationId;
    private final String apiKey;
    private final String gcmSenderId;
    private final String projectId;

    private FirebaseOptions(Builder builder) {
        databaseUrl = builder.databaseUrl;
        applicationId = builder.applicationId;
        apiKey = builder.apiKey;
        gcmSenderId = builder.gcmSenderId;
        projectId = builder.projectId;
    }

    public static final class Builder {
        private String databaseUrl;
        private String applicationId;
        private String apiKey;
        private String gcmSenderId;
        private String projectId;

        public Builder setDatabaseUrl(String databaseUrl) {
            this.databaseUrl = databaseUrl;
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setGcmSenderId(String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
            return this;
        }

        public Builder setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public FirebaseOptions build() {
            return new FirebaseOptions(this);
        }
    }
}
