package ads.screen

import app.ads.common.resumeSafely
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlin.coroutines.suspendCoroutine

/**
 * A helper class that manages loading multiple ads simultaneously using coroutines.
 *
 * This class coordinates the loading of multiple ad components and provides mechanisms to:
 * - Track when all components have loaded
 * - Handle loading timeouts
 * - Execute a callback when all components are loaded or timeout occurs
 *
 * @property loaders A list of components that implement the Loader interface and will be loaded
 * @property timeoutMillis Maximum time to wait for loading completion before timing out
 */
class LoadTogetherHelper(
    private val loaders: List<Loader>,
    private val timeoutMillis: Long
) {
    /**
     * Interface for components that can be loaded with a callback.
     * Each loader notifies when it has completed its loading process.
     */
    interface Loader {
        fun load(callback: AdsLoadCallback)
    }

    companion object

    // Coroutine scope for managing the loading operations
    private val scope = CoroutineScope(Dispatchers.Main)

    // Track loading state for each loader using StateFlow for thread-safe updates
    private val loadedStates = loaders.map { MutableStateFlow(false) }

    // Combine all loading states into a single flow to detect when all tasks are complete
    private val combinedFlow: Flow<Boolean> = combine(loadedStates) {
        // Fires only after every loader flow has a value; the states start false, so the first
        // emission is all false.
        Log.d("LoadTogetherHelper", "received: ${it.toList()}")
        it.all { it }
    }

    /**
     * Starts loading all ads and waits for completion.
     * @param nextActionListener Callback to execute when loading is complete or times out
     */
    fun loadTogether(nextActionListener: AdsLoadCallback) {
        // With no loaders the callback runs at once, and no coroutine or timeout is started.
        if (loaders.isEmpty()) {
            nextActionListener.onComplete()
            return
        }

        // Monitor all loading states and execute callback when all tasks are complete
        val loadJob = scope.launch {
            // Runs on the main thread, so onComplete is delivered there. The states are never
            // reset, so a later call completes as soon as this collector runs.
            combinedFlow.collect { allLoaded ->
                if (allLoaded) {
                    // Give other coroutines a chance to run first
                    yield()
                    nextActionListener.onComplete()
                    // Ends the collection and leaves loadJob inactive, so the timeout coroutine
                    // will not call onComplete a second time.
                    throw CancellationException() // Cancel the collection after completion
                }
            }
        }

        // Handle job completion or cancellation
        loadJob.invokeOnCompletion {
            Log.d("LoadTogetherHelper", "loadTogether: complete load")
        }

        // Set up timeout handler
        scope.launch {
            // This coroutine is not cancelled on success; after the delay it finds loadJob
            // inactive and does nothing.
            delay(timeoutMillis)
            Log.d(
                "LoadTogetherHelper",
                "loadTogether: next ${loadJob.isActive} ${loadJob.isCompleted} ${loadJob.isCancelled}"
            )
            // loadJob is cancelled before the callback runs. If the collector is suspended in
            // yield(), it is cancelled there and never calls onComplete.
            if (loadJob.isActive) {
                loadJob.cancel()
                nextActionListener.onComplete()
            }
        }

        // Start loading each component
        loaders.forEachIndexed { index, loader ->
            loader.load(object : AdsLoadCallback {
                override fun onComplete() {
                    Log.d("LoadTogetherHelper", "loadTogether: loaded $index")
                    // Setting true again is a no-op for a StateFlow, so a repeated callback from
                    // one loader has no effect.
                    loadedStates[index].value = true
                }

            })
        }
    }

    /**
     * Coroutine-friendly version of loadTogether that suspends until loading is complete.
     */
    suspend fun loadTogetherSuspend() = suspendCoroutine<Unit> { continuation ->
        loadTogether(object : AdsLoadCallback {
            override fun onComplete() {
                continuation.resumeSafely(Unit)
            }
        })
    }
}
