/*
 * Contract that launches a caller-built intent as it is and returns the raw result code and data
 * intent as an ActivityResult. It offers no synchronous shortcut.
 */
package app.result.contract;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class StartActivityForResult extends ActivityResultContract<Intent, ActivityResult> {
    public static final Companion Companion = new Companion(null);

    @Override
    public Intent createIntent(Context context, Intent input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // No copy is made, so the intent launched is the caller's own object, and the context is
        // unused.
        return input;
    }

    @Override 
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // The result code is not checked. The caller reads it from the ActivityResult, and intent
        // may be null.
        return new ActivityResult(resultCode, intent);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
