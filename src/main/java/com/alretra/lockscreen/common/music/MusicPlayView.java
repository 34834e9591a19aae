/*
 * Lock-screen music widget that finds an active media session through the system session manager,
 * mirrors its track, artwork, position and play state, and sends transport commands back. Tracking
 * starts when the view is attached. The session list is read, the first playing, paused or
 * buffering controller is chosen, and a callback on it feeds metadata and playback changes into
 * the text views, the seek bar and the MusicTimeView, whose redraws in turn move the progress bar.
 * Taps become media key events, and the volume bar maps onto the music stream. A blurred copy of
 * the configured background follows the view's position on screen. Detaching the view, or three
 * minutes of pause, releases the sessions.
 */
package com.alretra.lockscreen.common.music;

import model.WidgetConfig;

import blur.BlurDrawable;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alretra.lockscreen.R;
import com.alretra.lockscreen.common.ControlButton;
import com.alretra.lockscreen.common.RoundedImageView;
import com.alretra.lockscreen.common.TextViewCustomFont;
import com.alretra.lockscreen.services.LockScreenService;
import com.bumptech.glide.Glide;

import utils.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MusicPlayView extends ConstraintLayout
        implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, MusicTimeView.OnTimeUpdateListener {
    public AudioManager audioManager;
    private WidgetConfig lockItem;
    public Context context;
    /**
     * Screen Y last pushed to the blur drawable, so layout or scroll events at an unchanged
     * position skip the update.
     */
    public float lastLocationY = 0;
    public String playerPackage, receiverClass;
    public MediaSessionManager.OnActiveSessionsChangedListener sessionListener;
    public List<MediaController> controllers;
    public MusicTimeView timeView;
    public SeekBar progressBar, volumeBar;
    public RoundedImageView albumArt;
    public TextViewCustomFont appNameView, titleView, artistView;
    public ControlButton playButton;
    public int[] location;
    public long position, duration;
    public MediaSessionManager sessionManager;
    public boolean playing;
    public MediaController controller;
    public MediaController.Callback controllerCallback;
    public int maxVolume, lastVolume = -1, lastProgress = -1;
    public BlurDrawable blurDrawable;
    public Resources resources;
    /**
     * Started on pause and cancelled on play, it releases the sessions after 3 * 60 * 1000 ms.
     * onTick does nothing, so only the finish matters.
     */
    public final CountDownTimer autoHideTimer = new AutoHideTimer(3 * 60 * 1000, 1000 * 60);
    private final ScrollListener scrollListener = new ScrollListener();

    /**
     * Any existing children are removed and the view is detached from a parent before inflating,
     * so one copy of the layout is kept; failures there are ignored. Listeners are wired here, but
     * session tracking waits until onAttachedToWindow.
     */
    public MusicPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            removeAllViews();
            if (getParent() != null) {
                ViewGroup group = (ViewGroup) getParent();
                group.removeView(this);
            }
        } catch (Throwable ignored) {
        }
        LayoutInflater.from(context).inflate(R.layout.music_play_layout, this, true);
        location = new int[2];
        this.context = context;
        resources = this.getResources();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        albumArt = findViewById(R.id.musicAlbumArt);
        appNameView = findViewById(R.id.musicAppName);
        titleView = findViewById(R.id.musicTitleText);
        artistView = findViewById(R.id.musicArtistText);
        timeView = findViewById(R.id.musicTimeText);
        progressBar = findViewById(R.id.musicProgressBar);
        progressBar.setOnSeekBarChangeListener(this);
        volumeBar = findViewById(R.id.musicVolumeBar);
        volumeBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.nextButton).setOnClickListener(this);
        findViewById(R.id.previousButton).setOnClickListener(this);
        playButton = findViewById(R.id.playButton);
        playButton.setOnClickListener(this);
        timeView.setOnMusicTimeUpdate(this);
        titleView.setSelected(true);
        // lockItem is still null at this point, so this call sets the plain widget background;
        // setLockItem redraws with the blur later.
        updateBackground();
    }

    /**
     * Queries every broadcast receiver that handles ACTION_MEDIA_BUTTON and returns the class name
     * of the first one in the given package, or null if none matches. sendKeyEvent uses it as the
     * fallback target when no controller exists.
     */
    public final String findReceiverClass(String clientPackageName) {
        PackageManager pm = context.getPackageManager();
        Intent queryIntent = new Intent(android.content.Intent.ACTION_MEDIA_BUTTON);
        List<ResolveInfo> resInfos = pm.queryBroadcastReceivers(queryIntent, 0);
        for (int i = 0; i < (resInfos.size()); ++i) {
            ResolveInfo resInfo = resInfos.get(i);
            if (resInfo.activityInfo.packageName.equals(clientPackageName)) {
                return resInfo.activityInfo.name;
            }
        }
        return null;
    }

    public boolean isMusicActive() {
        return audioManager != null && audioManager.isMusicActive();
    }

    /**
     * Reading sessions needs the notification listener component named by LockScreenService to be
     * enabled. The change listener is added before the first read, so later session changes also
     * pass through attachActiveController.
     */
    public void startSessionTracking() {
        try {
            sessionManager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
            ComponentName compName = new ComponentName(context, LockScreenService.class);
            sessionListener = new SessionListener();
            sessionManager.addOnActiveSessionsChangedListener(sessionListener, compName);
            // Shares the view's lock with updatePlaybackState and releaseSessions, so the
            // controller list is not replaced while a controller is being attached.
            synchronized (this) {
                List<MediaController> activeSessions = sessionManager.getActiveSessions(compName);
                controllers = activeSessions;
                attachActiveController();
            }
        } catch (Throwable t) {
            // Without notification access the sessions can't be read; send the user to the settings screen
            Toast.makeText(context, R.string.notification_access_warning, Toast.LENGTH_LONG).show();
            Intent settingsIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settingsIntent);
        }
    }

    /**
     * Picks the first controller whose state is playing, paused or buffering; stopped or stateless
     * sessions are skipped. If none qualifies, the current controller stays as it is. Before
     * switching, the callback is removed from the old controller and the listed ones, so only the
     * chosen controller reports back. Any error, including a null list, is swallowed.
     */
    public final void attachActiveController() {
        try {
            // The callback is created once and reused across controllers, which lets
            // unregisterCallbacks remove it from any of them.
            if (controllerCallback == null)
                controllerCallback = new ControllerCallback();
            for (MediaController mediaController : controllers) {
                if (null != mediaController && mediaController.getPlaybackState() != null
                        && (mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING
                                || mediaController.getPlaybackState()
                                        .getState() == PlaybackState.STATE_PAUSED
                                || mediaController.getPlaybackState()
                                        .getState() == PlaybackState.STATE_BUFFERING)) {
                    unregisterCallbacks();
                    controller = mediaController;
                    playerPackage = controller.getPackageName();
                    receiverClass = findReceiverClass(playerPackage);
                    MediaMetadata mediaMetadata = controller.getMetadata();
                    updateMetadata(mediaMetadata);
                    controller.registerCallback(controllerCallback);
                    break;
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * A press is sent as a down event followed by an up event, each with a fresh uptime stamp. If
     * no controller is attached, tracking is retried once. If there is still none, the press goes
     * as two ordered ACTION_MEDIA_BUTTON broadcasts to the receiver found for the last known
     * player package; otherwise nothing is sent.
     */
    public final void sendKeyEvent(final int keyCode) {
        ComponentName componentName;
        if (controller == null)
            startSessionTracking();
        long when = SystemClock.uptimeMillis();
        if (controller != null) {
            controller.dispatchMediaButtonEvent(new KeyEvent(when, when, KeyEvent.ACTION_DOWN, keyCode, 0));
            when = SystemClock.uptimeMillis();
            controller.dispatchMediaButtonEvent(new KeyEvent(when, when, KeyEvent.ACTION_UP, keyCode, 0));
        } else if ((playerPackage != null && !playerPackage.isEmpty())
                && (receiverClass != null && !receiverClass.isEmpty())) {
            // No session controller: deliver the key event straight to the player's media button receiver
            componentName = new ComponentName(playerPackage, receiverClass);
            when = SystemClock.uptimeMillis();
            Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            KeyEvent downEvent = new KeyEvent(when, when, KeyEvent.ACTION_DOWN, keyCode, 0);
            downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
            downIntent.setComponent(componentName);
            context.sendOrderedBroadcast(downIntent, null);
            when = SystemClock.uptimeMillis();
            Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            KeyEvent upEvent = new KeyEvent(when, when, KeyEvent.ACTION_UP, keyCode, 0);
            upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
            upIntent.setComponent(componentName);
            context.sendOrderedBroadcast(upIntent, null);
        }
    }

    /**
     * Blur is on by default through the music_view_blur preference and needs a lock item. An empty
     * background path uses the bundled mesh image. Any failure while decoding or blurring falls
     * back to the plain widget background.
     */
    public void updateBackground() {
        boolean blurEnable = ImageLoader.getPreferences(context).getBoolean("music_view_blur", true);
        if (blurEnable && lockItem != null) {
            try {
                int blurRadius = context.getResources().getDimensionPixelOffset(R.dimen.blur_radius);
                Bitmap background = lockItem.getBackgroundPath().isEmpty()
                        ? BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_mesh)
                        : BitmapFactory.decodeFile(lockItem.getBackgroundPath());
                blurDrawable = new BlurDrawable(blurRadius, background);
                this.setBackground(blurDrawable);
                // Removing the listener before adding it keeps it registered once even when this
                // method runs repeatedly.
                this.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
                this.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            } catch (Throwable t) {
                this.setBackgroundResource(R.drawable.widget_music_background);
            }
            this.invalidate();
        } else
            this.setBackgroundResource(R.drawable.widget_music_background);
    }

    /**
     * Stops listening for session changes, detaches the callback from the controllers and replaces
     * the list with an empty one, so later loops see no entries. The controller field is left set,
     * so sendKeyEvent still targets it.
     */
    public void releaseSessions() {
        try {
            if (sessionManager != null) {
                if (sessionListener != null)
                    sessionManager.removeOnActiveSessionsChangedListener(sessionListener);
                synchronized (this) {
                    unregisterCallbacks();
                    controllers = new ArrayList<>();
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Removes the shared callback from the current controller and from each listed one. Errors,
     * such as a null list, are ignored.
     */
    public void unregisterCallbacks() {
        if (controllerCallback != null) {
            try {
                if (controller != null)
                    controller.unregisterCallback(controllerCallback);
                for (MediaController controller : controllers)
                    controller.unregisterCallback(controllerCallback);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * A positive duration sets the time view and the progress bar maximum in whole seconds, for
     * example 215500 ms gives a maximum of 215. The time view restarts at 0 here, and
     * updatePlaybackState then moves it to the real position. An empty title or artist keeps the
     * previous text. The artwork is posted to the album view so it loads on that view's thread.
     */
    public final void updateMetadata(MediaMetadata metadata) {
        if (metadata != null) {
            try {
                String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
                if (duration > 0) {
                    timeView.setTimes(0, duration, controller != null && controller.getPlaybackState() != null
                            && controller.getPlaybackState().getState() == PlaybackState.STATE_PLAYING);
                    progressBar.setMax((int) (duration / 1000));
                }
                if (controller != null) {
                    appNameView.setText(ImageLoader.getAppName(context, controller.getPackageName()));
                    PlaybackState state = controller.getPlaybackState();
                    updatePlaybackState(state);
                }
                if (title != null && !title.isEmpty())
                    titleView.setText(title);
                if (artist != null && !artist.isEmpty())
                    artistView.setText(artist);
                MediaDescription mediaDescription = metadata.getDescription();
                albumArt.post(new ArtworkLoader(mediaDescription));
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * The progress bar and the time view both take the reported position. Any state other than
     * playing, including buffering, shows the play icon and stops the countdown. A null state only
     * clears the playing flag.
     */
    public final synchronized void updatePlaybackState(PlaybackState state) {
        playing = false;
        if (state != null) {
            position = state.getPosition();
            progressBar.setProgress((int) (position / 1000));
            if (state.getState() == PlaybackState.STATE_PLAYING)
                playing = true;
            timeView.setTimes(position, duration, playing);
            playButton.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }

    /**
     * Converts milliseconds to the bar's one-second units, for example 61900 ms becomes 61.
     */
    public void updateProgress(long ms) {
        if (progressBar != null)
            progressBar.setProgress((int) (ms / 1000));
    }

    /**
     * MusicTimeView calls this on every draw, so the seek bar follows the countdown between
     * playback callbacks.
     */
    @Override
    public void onTimeUpdate(long ms) {
        updateProgress(ms);
    }

    /**
     * The volume is read synchronously, the scroll listener is re-added if a blur exists, and
     * session tracking starts again on every attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new VolumeInitializer().run();
        if (blurDrawable != null) {
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
        startSessionTracking();
    }

    /**
     * Taps do nothing until a controller is attached. Play/pause chooses its key from the last
     * known playing flag.
     */
    @Override
    public void onClick(View view) {
        if (view != null && controller != null) {
            switch (view.getId()) {
                case R.id.previousButton:
                    sendKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    break;
                case R.id.playButton:
                    sendKeyEvent(playing ? KeyEvent.KEYCODE_MEDIA_PAUSE : KeyEvent.KEYCODE_MEDIA_PLAY);
                    break;
                case R.id.nextButton:
                    sendKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
                    break;
            }
        }
    }

    /**
     * Detaching drops the scroll listener and the sessions; a later attach sets both up again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        releaseSessions();
    }

    /**
     * Keeps the blur aligned with the view's position on screen. A Y above the top or at or past
     * the screen height is ignored, and a Y equal to the last one is skipped.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (blurDrawable != null) {
            int[] blurPos = new int[2];
            this.getLocationOnScreen(blurPos);
            if (blurPos[1] != lastLocationY && blurPos[1] >= 0 && blurPos[1] < ImageLoader.getScreenHeight(context)) {
                blurDrawable.setPositionY(blurPos[1]);
                lastLocationY = blurPos[1];
            }
        }
    }

    /**
     * Scales the stream volume to the bar with integer math, multiplying before dividing, for
     * example volume 7 of a maximum of 15 gives 7 * 300 / 15 = 140.
     */
    public class VolumeInitializer implements Runnable {
        @Override
        public void run() {
            if (audioManager != null) {
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The volume bar spans 0..300
                volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 300 / maxVolume);
            }
        }
    }

    /**
     * Only user drags on the volume bar act here. The progress bar seeks in onStopTrackingTouch
     * instead, so the player gets one seek per drag rather than one per step.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean user) {
        if (user && seekBar != null) {
            switch (seekBar.getId()) {
                case R.id.musicVolumeBar:
                    volumeBar.post(new VolumeSetter(i));
                    break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Bar units are seconds, so progress 90 seeks to 90000 ms.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            if (seekBar != null) {
                switch (seekBar.getId()) {
                    case R.id.musicProgressBar:
                        if (controller != null)
                            controller.getTransportControls().seekTo(seekBar.getProgress() * 1000);
                        break;
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Maps bar progress back to a stream index with integer division, for example 140 * 15 / 300 =
     * 7. Flag 0 changes the volume without showing the system volume UI.
     */
    public class VolumeSetter implements Runnable {
        public final int progress;

        public VolumeSetter(int pro) {
            this.progress = pro;
        }

        @Override
        public void run() {
            try {
                if (audioManager != null)
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (progress * maxVolume) / 300, 0);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Uses an embedded bitmap first. Otherwise it loads the icon URI with Glide, showing the
     * default album image as placeholder and on error. With neither, it clears the image and shows
     * the default album background. A null description throws and ends in the catch with the same
     * default.
     */
    public class ArtworkLoader implements Runnable {
        public final MediaDescription description;

        public ArtworkLoader(MediaDescription desc) {
            this.description = desc;
        }

        @Override
        public void run() {
            try {
                Bitmap icon = description.getIconBitmap();
                if (icon != null)
                    albumArt.setImageBitmap(icon);
                else if (description.getIconUri() != null)
                    Glide.with(albumArt.getContext()).load(description.getIconUri())
                            .placeholder(R.drawable.music_album).error(R.drawable.music_album).into(albumArt);
                else {
                    albumArt.setImageDrawable(null);
                    albumArt.setBackgroundResource(R.drawable.music_album);
                }
            } catch (Exception ignored) {
                albumArt.setImageDrawable(null);
                albumArt.setBackgroundResource(R.drawable.music_album);
            }
        }
    }

    /**
     * Play and pause update the time view and the icon directly, leaving the progress bar to the
     * time view's redraws. Buffering, stopped and other states are ignored.
     */
    public class ControllerCallback extends MediaController.Callback {
        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            if (state == null)
                return;
            if (state.getState() == PlaybackState.STATE_PLAYING) {
                playing = true;
                position = state.getPosition();
                timeView.setTimes(position, duration, true);
                playButton.setImageResource(R.drawable.ic_pause);
                // Resuming playback cancels any pending release.
                autoHideTimer.cancel();
            } else if (state.getState() == PlaybackState.STATE_PAUSED) {
                playing = false;
                position = state.getPosition();
                timeView.setTimes(position, duration, false);
                playButton.setImageResource(R.drawable.ic_play);
                // Release the sessions if playback stays paused for a while
                autoHideTimer.cancel();
                autoHideTimer.start();
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            updateMetadata(metadata);
        }

        @Override
        public void onQueueChanged(List<MediaSession.QueueItem> queue) {
        }

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            super.onSessionEvent(event, extras);
        }

        @Override
        public void onSessionDestroyed() {
            // With the controller cleared, the buttons do nothing until a session change attaches
            // another controller.
            controller = null;
            super.onSessionDestroyed();
        }
    }

    /**
     * Replaces the view's controller list with the new set and reattaches from it, so a player
     * that starts later is picked up without reattaching the view.
     */
    public class SessionListener implements MediaSessionManager.OnActiveSessionsChangedListener {
        @Override
        public void onActiveSessionsChanged(List<MediaController> controllers) {
            synchronized (this) {
                MusicPlayView.this.controllers = controllers;
                attachActiveController();
            }
        }
    }

    /**
     * Setting the config rebuilds the background, which is the first point where the blur can
     * apply.
     */
    public void setLockItem(WidgetConfig lockItem) {
        this.lockItem = lockItem;
        updateBackground();
    }

    /**
     * When it finishes, the sessions are released and no updates arrive until the view is attached
     * again.
     */
    public class AutoHideTimer extends CountDownTimer {

        public AutoHideTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            releaseSessions();
        }
    }

    /**
     * Runs the same position check as onLayout whenever an ancestor scrolls.
     */
    public class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
        @Override
        public void onScrollChanged() {
            if (blurDrawable != null) {
                int[] blurPos = new int[2];
                MusicPlayView.this.getLocationOnScreen(blurPos);
                if (blurPos[1] != lastLocationY && blurPos[1] >= 0 && blurPos[1] < ImageLoader.getScreenHeight(context)) {
                    blurDrawable.setPositionY(blurPos[1]);
                    lastLocationY = blurPos[1];
                }
            }
        }
    }
}
