package app.colorpicker;

/** What a picked colour is for: the wallpaper colour, or the emoji background. */
public enum PickerType {
    COLOR,
    EMOJI
}
