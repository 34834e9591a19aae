package app.resources;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class Styles {
    public static final int checkBoxStyle = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;

    private Styles() {
    }
}
