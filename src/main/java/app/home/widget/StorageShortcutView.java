/*
 * A shortcut tile that shows how much RAM is in use, read once from ActivityManager when initViews
 * inflates its layout. It shows its card overlay only while selected.
 */
package app.home.widget;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import android.app.ActivityManager;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sinaseyfi.advancedcardview.AdvancedCardView;

public class StorageShortcutView extends ShortcutBaseView {
    private TextView memoryText;
    private AdvancedCardView cardView;

    public StorageShortcutView(@NonNull Context context) {
        this(context, null);
    }

    public StorageShortcutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        try {
            // Clears any earlier children first; any Throwable from this is swallowed so inflation
            // still runs.
            removeAllViews();
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Throwable oom) {

        }
        LayoutInflater.from(context).inflate(LayoutIds.storageShortcut, this, true);
        cardView = findViewById(IdRes.cardView);
        memoryText = findViewById(IdRes.memoryText);
        float memorySizeInMb;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        long availableBlocks = mi.availMem, blockSize = mi.totalMem;
        Log.i("StorageShortcutView", "blockSize " + blockSize +
                " availableBlocks " + availableBlocks);
        // Used memory is total minus available, divided in long arithmetic, so it is truncated to
        // whole megabytes before becoming a float.
        memorySizeInMb = (blockSize - availableBlocks) / (1024 * 1024);
        // Above 1000 MB the value is shown in gigabytes: 4096 MB total with 1536 MB free gives
        // 2560 MB, shown as 2.5Gb, while 800 MB shows as 800.0Mb.
        if (memorySizeInMb > 1000) {
            memoryText.setText(String.format("%.1f", memorySizeInMb/1024) + "Gb");
        } else {
            memoryText.setText(String.format("%.1f", memorySizeInMb) + "Mb");
        }
    }

    @Override
    public void setState(boolean state) {
        super.setState(state);
        cardView.setVisibility(!selected ? GONE : VISIBLE);
    }
}
