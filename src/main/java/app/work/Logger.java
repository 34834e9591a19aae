/*
 * Routes logging through one process-wide Logger whose methods take a tag and message, optionally
 * with a throwable. get lazily installs a LogcatLogger at level 3 under a lock. setLogger installs
 * a custom logger only while none exists, so it must run before the first get or it is ignored.
 * LogcatLogger forwards a call to android.util.Log only when that call's priority is at or above
 * its configured level. tagWithPrefix builds prefixed tags of at most 23 characters.
 */
package app.work;

import android.util.Log;

import androidx.annotation.NonNull;

public abstract class Logger {
    /**
     * Guards creation and setting of sInstance.
     */
    private static final Object sLock = new Object();
    /**
     * Volatile, so the read after the synchronized block sees an instance set by another thread.
     */
    private static volatile Logger sInstance = null;

    public abstract void debug(@NonNull String tag, @NonNull String message);

    public abstract void debug(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable);

    public abstract void error(@NonNull String tag, @NonNull String message);

    public abstract void error(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable);

    public abstract void info(@NonNull String tag, @NonNull String message);

    public abstract void info(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable);

    public abstract void verbose(@NonNull String tag, @NonNull String message);

    public abstract void warning(@NonNull String tag, @NonNull String message);

    public abstract void warning(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable);

    /**
     * The base class ignores level; LogcatLogger keeps its own copy.
     */
    public Logger(int level) {
    }

    @NonNull
    public static Logger get() {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new LogcatLogger(3);
            }
        }
        return sInstance;
    }

    /**
     * A second call, or a call after get, leaves the existing logger in place.
     */
    public static void setLogger(@NonNull Logger logger) {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = logger;
            }
        }
    }

    @NonNull
    public static String tagWithPrefix(@NonNull String tag) {
        // The prefix is 3 characters and at most 20 tag characters follow, so the result has at
        // most 23. A 24-character tag such as "ConstraintTrackingWorker" becomes
        // "WM-ConstraintTrackingWo".
        int length = tag.length();
        StringBuilder builder = new StringBuilder(23);
        builder.append("WM-");
        if (length >= 20) {
            builder.append(tag.substring(0, 20));
        } else {
            builder.append(tag);
        }
        return builder.toString();
    }

    public static class LogcatLogger extends Logger {
        /**
         * The lowest priority logged, on android.util.Log's scale: 2 verbose, 3 debug, 4 info, 5
         * warn, 6 error.
         */
        private final int level;

        public LogcatLogger(int level) {
            super(level);
            this.level = level;
        }

        @Override
        public void debug(@NonNull String tag, @NonNull String message) {
            // Logged only when level is 3 or lower, so with level 4 both debug and verbose calls
            // are dropped.
            if (this.level <= 3) {
                Log.d(tag, message);
            }
        }

        @Override
        public void debug(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
            if (this.level <= 3) {
                Log.d(tag, message, throwable);
            }
        }

        @Override
        public void error(@NonNull String tag, @NonNull String message) {
            if (this.level <= 6) {
                Log.e(tag, message);
            }
        }

        @Override
        public void info(@NonNull String tag, @NonNull String message) {
            if (this.level <= 4) {
                Log.i(tag, message);
            }
        }

        @Override
        public void info(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
            if (this.level <= 4) {
                Log.i(tag, message, throwable);
            }
        }

        @Override
        public void verbose(@NonNull String tag, @NonNull String message) {
            if (this.level <= 2) {
                Log.v(tag, message);
            }
        }

        @Override
        public void warning(@NonNull String tag, @NonNull String message) {
            if (this.level <= 5) {
                Log.w(tag, message);
            }
        }

        @Override
        public void warning(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
            if (this.level <= 5) {
                Log.w(tag, message, throwable);
            }
        }

        @Override
        public void error(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
            if (this.level <= 6) {
                Log.e(tag, message, throwable);
            }
        }
    }
}
