/*
 * Contract for launching an IntentSenderRequest. The request travels as an extra on an action
 * intent, and the result code and data come back uninterpreted as an ActivityResult.
 */
package app.result.contract;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

public final class StartIntentSenderForResult extends ActivityResultContract<IntentSenderRequest, ActivityResult> {
    public static final Companion Companion = new Companion(null);

    @Override
    public Intent createIntent(Context context, IntentSenderRequest input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // Packs the whole request under one extra key. The context is only null-checked, never
        // used.
        Intent intentPutExtra = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input);
        Intrinsics.checkNotNullExpressionValue(intentPutExtra, "Intent(ACTION_INTENT_SEN\u2026NT_SENDER_REQUEST, input)");
        return intentPutExtra;
    }

    @Override 
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // Cancelled results are passed through like any other, so callers must inspect the code.
        return new ActivityResult(resultCode, intent);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
