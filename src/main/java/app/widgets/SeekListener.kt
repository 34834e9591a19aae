package app.widgets

import android.view.View
import com.alretra.lockscreen.common.ProgressMusicDynamic
import widgets.SeekbarChangeListener

/** Scrubbing on a lock-screen progress bar: every drag step moves to the new position. */
interface SeekListener : SeekbarChangeListener {
    fun onScrubStart(view: View, position: Long)

    fun onScrubMove(view: View, position: Long)

    override fun onProgressChanged(view: ProgressMusicDynamic, position: Long) = onScrubMove(view, position)

    override fun onStopTrackingTouch(view: ProgressMusicDynamic, position: Long) = onScrubMove(view, position)
}
