/*
 * Keeps a live map from display id to that display's Display.state value by listening to
 * DisplayManager callbacks. Added and changed events re-read the state through updateDisplayState,
 * and removed events drop the entry. startListening must be called before any entries appear, and
 * stopListening unregisters the listener and cancels the coroutine scope. getInstance shares one
 * instance built from the application context.
 */
package com.alretra.lockscreen.services

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.display.DisplayManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.CoroutineContext

class DisplayStateTracker private constructor(private val context: Context) : CoroutineScope {

    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val displayManager: DisplayManager =
        context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager

    /**
     * Empty until the listener reports a display. Every write assigns a fresh copy, because
     * StateFlow only emits when the new value differs from the current one, so mutating the held
     * map in place would not notify collectors.
     */
    val displayStates = MutableStateFlow<Map<Int, Int>>(emptyMap())


    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {
            updateDisplayState(displayId)
        }

        override fun onDisplayRemoved(displayId: Int) {
            val newMap = displayStates.value.toMutableMap()
            newMap.remove(displayId)
            displayStates.value = newMap
        }

        override fun onDisplayChanged(displayId: Int) {
            updateDisplayState(displayId)
        }
    }

    private fun updateDisplayState(displayId: Int) {
        // If DisplayManager no longer knows the id, the map is left unchanged.
        val display = displayManager.getDisplay(displayId) ?: return
        val newMap = displayStates.value.toMutableMap()
        newMap[displayId] = display.state
        displayStates.value = newMap
    }

    fun startListening() {
        // A null handler means callbacks run on the calling thread's looper.
        displayManager.registerDisplayListener(displayListener, null)
    }

    fun stopListening() {
        displayManager.unregisterDisplayListener(displayListener)
        // Cancels the MainScope that backs this CoroutineScope.
        cancel()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: DisplayStateTracker? = null

        /**
         * Synchronized so that concurrent first calls create only one tracker.
         */
        @Synchronized
        fun getInstance(context: Context): DisplayStateTracker {
            if (instance == null) {
                // Storing the application context rather than the caller's context is what the
                // StaticFieldLeak suppression relies on.
                instance = DisplayStateTracker(context.applicationContext)
            }
            return instance!!
        }
    }
}
