/*
 * Base for typed result contracts. createIntent builds the launch intent from an input, and
 * parseResult turns a result code and data intent into an output. getSynchronousResult lets a
 * subclass skip the launch.
 */
package app.result.contract;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {

    abstract public Intent createIntent(Context context, I input);

    abstract public O parseResult(int resultCode, Intent intent);

    // Returns null unless a contract can answer without launching anything.
    public SynchronousResult<O> getSynchronousResult(Context context, I input) {
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }

    /**
     * Wraps an immediate result. Returning null can then mean "no shortcut", while a null value
     * inside still counts as an answer.
     */
    public static final class SynchronousResult<T> {
        private final T value;

        public SynchronousResult(T value) {
            this.value = value;
        }

        public final T getValue() {
            return this.value;
        }
    }
}
