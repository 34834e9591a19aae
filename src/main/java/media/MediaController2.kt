package media

import android.graphics.Bitmap
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.PlaybackState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One active media session as the lock screen shows it: the controller, its state as flows
 * ([uiState], read by LockScreenView's media controls), and the callback ServiceControl registers
 * on the controller.
 */
class MediaController2(
    val controller: MediaController,
    private val callback: MediaCallback,
) : MediaController.Callback() {

    val uiState = UiState()

    class UiState {
        val playbackState = MutableStateFlow<PlaybackState?>(null)
        /** The track title. */
        val subtitle = MutableStateFlow<CharSequence?>(null)
        /** The artist, or the album when there is none. */
        val album = MutableStateFlow<CharSequence?>(null)
        val duration = MutableStateFlow(0L)
        /** The artwork bitmap; the view reads the controller's current one when this changes. */
        val artwork = MutableStateFlow<Bitmap?>(null)

        val isPlaying: Boolean
            get() = playbackState.value?.state == PlaybackState.STATE_PLAYING
    }

    init {
        updateMetadata(controller.metadata)
        uiState.playbackState.value = controller.playbackState
    }

    private fun updateMetadata(metadata: MediaMetadata?) {
        uiState.subtitle.value = metadata?.getText(MediaMetadata.METADATA_KEY_TITLE)
        uiState.album.value = metadata?.getText(MediaMetadata.METADATA_KEY_ARTIST)
            ?: metadata?.getText(MediaMetadata.METADATA_KEY_ALBUM)
        uiState.duration.value = metadata?.getLong(MediaMetadata.METADATA_KEY_DURATION) ?: 0L
        uiState.artwork.value = metadata?.getBitmap(MediaMetadata.METADATA_KEY_ART)
    }

    override fun onPlaybackStateChanged(state: PlaybackState?) {
        uiState.playbackState.value = state
        callback.onSessionChanged()
    }

    override fun onMetadataChanged(metadata: MediaMetadata?) {
        updateMetadata(metadata)
        callback.onSessionChanged()
    }

    override fun onSessionDestroyed() {
        callback.onStop()
    }
}
