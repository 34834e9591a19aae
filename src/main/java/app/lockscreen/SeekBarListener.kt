/*
 * Seeks the media session to the scrub position on every move and shows that position as formatted
 * time; starting a scrub does nothing.
 */
package app.lockscreen

import android.media.session.MediaController
import android.view.View
import app.lockscreen.util.LockScreenUtils
import app.widgets.SeekListener

internal class SeekBarListener(
    private val controller: MediaController,
    private val lockScreenView: LockScreenView
) : SeekListener {
    override fun onScrubStart(view: View, position: Long) { }
    override fun onScrubMove(view: View, position: Long) {
        controller.transportControls
        // Seeking happens on each move during the drag rather than once at release.
        controller.transportControls.seekTo(position)
        lockScreenView.binding.mediaControls.tvCurrentTime.text = LockScreenUtils.formatTime(position)
    }
}
