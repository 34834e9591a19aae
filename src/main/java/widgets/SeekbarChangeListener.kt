package widgets

import com.alretra.lockscreen.common.ProgressMusicDynamic

/** What a [ProgressMusicDynamic] reports while it is dragged, and when the drag ends. */
interface SeekbarChangeListener {
    fun onProgressChanged(view: ProgressMusicDynamic, position: Long)

    fun onStopTrackingTouch(view: ProgressMusicDynamic, position: Long)
}
