/*
 * Lets Java tests call a Kotlin suspend function by passing in its trailing Continuation. The call
 * is made inside runBlocking on a new thread. The test thread keeps idling the main looper until
 * the task finishes, so work the call posts to the main thread can still run.
 */
package app.wallpaper.model;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Runs a suspend call off the main thread while the test thread runs the main looper. */
public final class Suspend {
    private Suspend() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T await(Function<Continuation<? super T>, Object> call) throws Exception {
        // runBlocking passes its coroutine's continuation on as the suspend call's last argument.
        FutureTask<T> task = new FutureTask<>((Callable<T>) () -> (T) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.apply((Continuation<? super T>) continuation)));
        new Thread(task).start();
        // Idles the main looper every 5 ms; waiting on the task alone would stall anything the
        // call posts there.
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The task is done by now, so a zero timeout does not wait. A failure in the call is
        // rethrown wrapped in an ExecutionException.
        return task.get(0, TimeUnit.SECONDS);
    }
}
