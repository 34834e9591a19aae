package l7

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Runs a recursive suspend block as a loop: nested calls suspend into this object and c() resumes
 * them, so depth never grows the thread stack.
 */
private class d_2<T, R>(
    block: suspend c_2<T, R>.(T) -> R,
    initialValue: T
) : c_2<T, R>(), Continuation<R> {

    private var a: suspend c_2<T, R>.(T) -> R = block

    private var b: T = initialValue

    @Suppress("UNCHECKED_CAST")
    private var c: Continuation<Any?>? = this as Continuation<Any?>

    // pending result; b_2.a() means none is pending
    private var d: Result<Any?> = b_2.a()

    override val context: CoroutineContext get() = EmptyCoroutineContext

    override suspend fun b(value: T): R =
        suspendCoroutineUninterceptedOrReturn { cont ->
            @Suppress("UNCHECKED_CAST")
            c = cont as Continuation<Any?>
            b = value
            COROUTINE_SUSPENDED
        }

    /**
     * Runs recursion.
     *
     * This implementation does not use recursion to avoid stacking continuations.
     * It runs in the loop. While this might be an unexpected behaviour for recursive
     * calls, it allows trampolining that does not overflow the stack.
     */
    fun c(): R {
        while (true) {
            val result = d
            // the continuation is cleared once the whole computation has completed
            @Suppress("UNCHECKED_CAST")
            val c = this.c ?: return result.getOrThrow() as R
            if (b_2.a() == result) {
                var completed = false
                try {
                    val last = a.startCoroutineUninterceptedOrReturn(this, b, c)
                    if (last !== COROUTINE_SUSPENDED) {
                        completed = true
                        c.resume(last)
                    }
                } catch (e: Throwable) {
                    // A failure while starting the block goes to the waiting continuation; one
                    // thrown while resuming it leaves the loop.
                    if (!completed) c.resumeWithException(e)
                    else throw e
                }
            } else {
                // Cleared first so the next pass does not deliver this result again.
                d = b_2.a()
                c.resumeWith(result)
            }
        }
    }

    override fun resumeWith(result: Result<R>) {
        c = null
        d = result
    }
}
