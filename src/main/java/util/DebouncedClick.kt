package util

import android.view.View
import app.lockscreen.util.ViewExtensionsKt

/** The debounced click listener of ViewExtensionsKt as an extension: clicks within [interval] ms of the last handled one are dropped. */
fun View.setDebouncedClickListener(interval: Long = 1000L, onClick: (View) -> Unit) {
    ViewExtensionsKt.setDebouncedClickListener(this, interval, onClick)
}
