/*
 * Builds a WorkRequest for a worker class through its Builder. build checks the options, then the
 * constructor copies the builder's id, work spec and tags into the request. create offers a
 * one-call path through the companion and the base builder's buildRequest.
 */
package app.work;

public final class WorkRequest extends BaseWorkRequest {
    public static final Companion companion = new Companion();

    public WorkRequest(WorkRequest.Builder builder) {
        super(builder.getId(), builder.getWorkSpec(), builder.getTags());
    }

    public static final class Companion {
        private Companion() {
        }

        public final WorkRequest create(Class<? extends androidx.work.c_2> workerClass) {
            return new WorkRequest.Builder(workerClass).buildRequest();
        }
    }

    public static final WorkRequest create(Class<? extends androidx.work.c_2> cls) {
        return companion.create(cls);
    }

    public static final class Builder extends BaseWorkRequest.Builder<WorkRequest.Builder, WorkRequest> {
        public Builder(Class<? extends androidx.work.c_2> workerClass) {
            super(workerClass);
        }

        @Override
        public WorkRequest.Builder self() {
            return this;
        }

        @Override
        public WorkRequest build() {
            // Backoff criteria combined with a device-idle constraint are rejected with
            // IllegalArgumentException.
            if (isBackoffCriteriaSet() && getWorkSpec().constraints.requiresDeviceIdle()) {
                throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job".toString());
            }
            return new WorkRequest(this);
        }
    }
}
