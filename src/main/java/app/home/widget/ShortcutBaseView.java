/*
 * Base for every shortcut tile: it keeps the context and a selected flag, and its constructor
 * calls the overridable initViews so that subclasses inflate their layouts there.
 */
package app.home.widget;

import app.wallpaper.util.AppDrawables;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ShortcutBaseView extends ConstraintLayout {

    protected Context context;
    protected boolean selected;

    public boolean pressed = false;

    public ShortcutBaseView(@NonNull Context context) {
        this(context, null);
    }

    public ShortcutBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Runs before subclass constructors and field initializers, so overrides can rely only on
        // context being set.
        initViews();
    }

    protected void initViews() {

    }

    public void applyBackground() {
        setBackgroundResource(AppDrawables.shortcutBackground);
    }

    public boolean getState() {
        return selected;
    }

    public void setState(boolean state) {
        selected = state;
    }
}
