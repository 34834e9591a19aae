/*
 * A shortcut tile that opens the system alarm list and then broadcasts a request to remove the
 * lock view. The tap only acts when the tile is not selected and BroadcastSender reports the
 * device unlocked. It inflates its own layout in initViews, which the base constructor calls, and
 * shows its card overlay only while selected.
 */
package app.home.widget;

import app.broadcast.BroadcastSender;
import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sinaseyfi.advancedcardview.AdvancedCardView;

public class AlarmShortcutView extends ShortcutBaseView implements View.OnClickListener {

    private AdvancedCardView cardView;
    private final String tag = AlarmShortcutView.class.getSimpleName();

    public AlarmShortcutView(@NonNull Context context) {
        this(context, null);
    }

    public AlarmShortcutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        try {
            // Clears any earlier children before inflating; any Throwable from this is swallowed
            // so inflation still runs.
            removeAllViews();
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Throwable oom) {

        }
        LayoutInflater.from(context).inflate(LayoutIds.alarmShortcut, this, true);
        cardView = findViewById(IdRes.cardView);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Log.i(tag, "Alarm shortcut onClick " + selected);
        if (selected) {
            return;
        }
        if (!BroadcastSender.isLocked(context)) {
            try {
                Intent intentAlarmOptions = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                // Required when the context is not an Activity, which startActivity otherwise
                // rejects.
                intentAlarmOptions.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentAlarmOptions);
                // Sent only after startActivity returns; if it throws, the catch logs the error
                // and no broadcast is sent.
                BroadcastSender.sendAction(context, "ACTION_REMOVE_LOCK_VIEW");
            } catch (Exception e) {
                Log.e(tag, "onClick: ", e);
            }
        }
    }

    @Override
    public void setState(boolean state) {
        super.setState(state);
        cardView.setVisibility(!selected? GONE : VISIBLE);
    }
}
