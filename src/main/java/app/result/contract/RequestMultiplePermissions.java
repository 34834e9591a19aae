/*
 * Contract that requests several runtime permissions and yields a map from each permission name to
 * whether it was granted. getSynchronousResult answers without launching when the array is empty
 * or every permission is already held. Otherwise createIntent builds the request intent through
 * the companion. parseResult then reads the names and grant codes back from the returned intent.
 */
package app.result.contract;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {
    public static final Companion Companion = new Companion(null);

    @Override
    public ActivityResultContract.SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // An empty request gives an empty map at once, without launching anything.
        if (input.length == 0) {
            return new ActivityResultContract.SynchronousResult<>(MapsKt.emptyMap());
        }
        for (String str : input) {
            // 0 means granted; any missing permission needs the real request
            if (ContextCompat.checkSelfPermission(context, str) != 0) {
                return null;
            }
        }
        // The capacity is at least 16. Entries follow input order, and a duplicate name collapses
        // to one entry.
        Map<String, Boolean> destination = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16));
        for (String element : input) {
            Pair<String, Boolean> pair = TuplesKt.to(element, Boolean.TRUE);
            destination.put(pair.getFirst(), pair.getSecond());
        }
        return new ActivityResultContract.SynchronousResult<>(destination);
    }

    @Override
    public Intent createIntent(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return Companion.createIntent(input);
    }

    @Override 
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK. A cancelled or failed request yields an empty map, not a map
        // of false values.
        if (resultCode != -1) {
            return MapsKt.emptyMap();
        }
        if (intent == null) {
            return MapsKt.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // Both extras must be present. Example: names [A, B] with codes [0, -1] give {A=true,
        // B=false}. zip stops at the shorter array, and for a repeated name the later pair wins.
        if (intArrayExtra != null && stringArrayExtra != null) {
            Collection<Boolean> destination = new ArrayList<>(intArrayExtra.length);
            for (int grantResult : intArrayExtra) {
                destination.add(grantResult == 0);
            }
            return MapsKt.toMap((Iterable) CollectionsKt.zip((Iterable) ArraysKt.toList(stringArrayExtra), destination));
        }
        return MapsKt.emptyMap();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(String[] input) {
            Intrinsics.checkNotNullParameter(input, "input");
            // parseResult reads the names back from this same extra key.
            Intent intentPutExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            Intrinsics.checkNotNullExpressionValue(intentPutExtra, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
            return intentPutExtra;
        }
    }
}
