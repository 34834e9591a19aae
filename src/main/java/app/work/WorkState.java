/*
 * Models a work state as one of three StateValue kinds: the shared SUCCESS and IN_PROGRESS
 * singletons, and Failure instances that carry a throwable. Each kind renders itself through
 * toString.
 */
package app.work;

import androidx.annotation.NonNull;

public interface WorkState {
    public static final StateValue.Success SUCCESS = new StateValue.Success();
    public static final StateValue.InProgress IN_PROGRESS = new StateValue.InProgress();

    public static abstract class StateValue {
        /**
         * Package-private, so only classes in this package can subclass StateValue.
         */
        StateValue() {
        }

        public static final class Success extends StateValue {
            @Override
            @NonNull
            public String toString() {
                return "SUCCESS";
            }

            /**
             * Private, so SUCCESS above is the only instance.
             */
            private Success() {
            }
        }

        public static final class InProgress extends StateValue {
            @Override
            @NonNull
            public String toString() {
                return "IN_PROGRESS";
            }

            private InProgress() {
            }
        }

        public static final class Failure extends StateValue {
            private final Throwable throwable;

            public Failure(@NonNull Throwable throwable) {
                this.throwable = throwable;
            }

            @Override
            @NonNull
            public String toString() {
                // A throwable with message "timeout" gives "FAILURE (timeout)"; a null message
                // gives "FAILURE (null)".
                return "FAILURE (" + this.throwable.getMessage() + ")";
            }
        }
    }
}
