package app.lockscreen

import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaController
import android.widget.FrameLayout
import app.lockscreen.databinding.LockScreenBinding
import app.lockscreen.util.LockScreenUtils
import app.media.MediaCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LockScreenView(context: Context) : FrameLayout(context) {

    private lateinit var b: LockScreenBinding
    private lateinit var coroutineScope: CoroutineScope

    /**
     * Coroutines collect data from providers and bind them to the view.
     */
    private fun updateMedia(callback: MediaCallback, controller: MediaController?) {
        // Each flow gets its own child coroutine so one suspended collector does not block the
        // others. Cancelling coroutineScope stops them all.
        coroutineScope.launch {
            launch {
                callback.uiState.playbackState.collect { playbackState ->
                    updatePlaybackState(callback, playbackState)
                }
            }

            launch {
                callback.uiState.subtitle.collect { subtitle ->
                    b.content.subtitle.text = subtitle
                }
            }

            launch {
                callback.uiState.album.collect { album ->
                    b.content.album.text = album
                }
            }

            launch {
                callback.uiState.duration.collect { duration ->
                    b.content.progressBar.setMax(duration)
                    b.content.duration.text = LockScreenUtils.formatTime(duration)
                }
            }

            launch {
                // The emitted value only signals a change; the artwork is read from the controller.
                callback.uiState.artwork.collect {
                    val artwork = controller?.metadata?.getBitmap(MediaMetadata.METADATA_KEY_ART)
                    // When the metadata has no artwork, the previously shown image stays.
                    artwork?.let {
                        b.content.artworkView.setImageBitmap(it)
                    }
                }
            }

            launch {
                // Polls the playback position once a second while a playback state is available.
                while (isActive) {
                    // A null controller or playback state ends the loop for good, and polling does
                    // not resume if a state appears later.
                    val playbackState = controller?.playbackState ?: break
                    val position = playbackState.position
                    // While detached, the views are left untouched but polling continues.
                    if (isAttachedToWindow) {
                        b.content.progressBar.setPos(position)
                        b.content.position.text = LockScreenUtils.formatTime(position)
                    }
                    // Cancelling the scope during this delay ends the loop here.
                    delay(1000L)
                }
            }
        }
    }
}
