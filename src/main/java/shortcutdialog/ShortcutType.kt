package shortcutdialog

/** Which of the lock screen's two shortcut buttons the chooser sets. */
enum class ShortcutType {
    SHORTCUT_LEFT,
    SHORTCUT_RIGHT
}
