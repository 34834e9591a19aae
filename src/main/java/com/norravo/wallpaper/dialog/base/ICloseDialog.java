package com.norravo.wallpaper.dialog.base;

/** Handed to the panels that are told who closes them (setICloseDialog); they keep no use of it. */
public interface ICloseDialog {
}
