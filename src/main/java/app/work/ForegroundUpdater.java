/*
 * Declares an asynchronous call that applies a ForegroundInfo to the work with the given id,
 * returning a ListenableFuture for its completion.
 */
package app.work;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public interface ForegroundUpdater {
    @NonNull
    ListenableFuture<Void> setForegroundAsync(@NonNull Context context, @NonNull UUID id, @NonNull ForegroundInfo foregroundInfo);
}
