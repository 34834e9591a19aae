/*
 * Holds direct references to the lock screen's views so callers avoid repeated lookups. inflate
 * creates the layout and passes its root to the private constructor, which finds each view once by
 * id. The media row and the track card are wrapped in MediaControls and Content, whose own
 * constructors look up their children inside their sub-roots. All references are final, so a
 * binding stays tied to the one tree it was built from.
 */
package app.lockscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alretra.lockscreen.R;
import com.alretra.lockscreen.common.MusicWaveDynamic;
import com.alretra.lockscreen.common.ProgressMusicDynamic;
import com.alretra.lockscreen.common.SwipeButton;
import com.alretra.lockscreen.common.TextViewCustomFont;
import com.alretra.lockscreen.customView.blur.OneShotBlurConstraintLayout;
import com.norravo.wallpaper.view.ClockTextView;

/** Views of the lock screen (layout lock_screen) that LockScreenView binds. */
public final class LockScreenBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final ImageView ivWallpaper;
    @NonNull public final FrameLayout ivMiddle;
    @NonNull public final ImageView foregroundLayer;
    @NonNull public final LinearLayout topWidgets;
    @NonNull public final ClockTextView clockText;
    @NonNull public final TextViewCustomFont dateText;
    @NonNull public final LinearLayout bottomWidgets;
    @NonNull public final OneShotBlurConstraintLayout blurView;
    @NonNull public final MediaControls mediaControls;
    @NonNull public final Content content;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final ImageView crLeft;
    @NonNull public final SwipeButton viewSwipeButton;
    @NonNull public final ImageView crRight;

    /**
     * Private, so instances come only from inflate, which guarantees the root came from the
     * lock_screen layout.
     */
    private LockScreenBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        ivWallpaper = rootView.findViewById(R.id.iv_wallpaper);
        ivMiddle = rootView.findViewById(R.id.iv_middle);
        foregroundLayer = rootView.findViewById(R.id.foreground_layer);
        topWidgets = rootView.findViewById(R.id.top_widgets);
        clockText = rootView.findViewById(R.id.clock_text);
        dateText = rootView.findViewById(R.id.date_text);
        bottomWidgets = rootView.findViewById(R.id.bottom_widgets);
        blurView = rootView.findViewById(R.id.blur_view);
        // The wrapper searches only within media_controls, so its child ids are resolved inside
        // that subtree rather than across the whole screen.
        mediaControls = new MediaControls(rootView.findViewById(R.id.media_controls));
        content = new Content(rootView.findViewById(R.id.content));
        recyclerView = rootView.findViewById(R.id.recycler_view);
        crLeft = rootView.findViewById(R.id.cr_left);
        viewSwipeButton = rootView.findViewById(R.id.view_swipe_button);
        crRight = rootView.findViewById(R.id.cr_right);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LockScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the returned view is the layout's own root rather
        // than the parent; the parent, when given, still supplies the layout params.
        View root = inflater.inflate(R.layout.lock_screen, parent, false);
        // Adding the root here gives the same result as inflating attached. With attachToParent
        // true, the parent must not be null.
        if (attachToParent) parent.addView(root);
        // The cast relies on the layout's root element being a FrameLayout, as getRoot declares.
        return new LockScreenBinding((FrameLayout) root);
    }

    /** The playing row (layout lock_media_controls). */
    public static final class MediaControls {
        @NonNull public final View root;
        @NonNull public final TextView tvCurrentTime;
        @NonNull public final MusicWaveDynamic animation;
        @NonNull public final ImageView playPauseButton;

        /**
         * Package-private, so it is built only by the outer binding's constructor from the view
         * with id media_controls.
         */
        MediaControls(@NonNull View root) {
            this.root = root;
            tvCurrentTime = root.findViewById(R.id.tv_current_time);
            animation = root.findViewById(R.id.animation);
            playPauseButton = root.findViewById(R.id.play_pause_button);
        }
    }

    /** The track card (layout lock_media_content). */
    public static final class Content {
        @NonNull public final View root;
        @NonNull public final ImageView artworkView;
        @NonNull public final TextView subtitle;
        @NonNull public final TextView album;
        @NonNull public final ProgressMusicDynamic progressBar;
        @NonNull public final TextView position;
        @NonNull public final TextView duration;

        /**
         * Looks up the track card's children inside the content view, as MediaControls does for
         * its row.
         */
        Content(@NonNull View root) {
            this.root = root;
            artworkView = root.findViewById(R.id.artwork_view);
            subtitle = root.findViewById(R.id.subtitle);
            album = root.findViewById(R.id.album);
            progressBar = root.findViewById(R.id.progress_bar);
            position = root.findViewById(R.id.position);
            duration = root.findViewById(R.id.duration);
        }
    }
}
