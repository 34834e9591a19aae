package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Kotlin form of Navigator.navigate. */
fun Fragment.navigate(
    cls: Class<out Fragment>,
    containerId: Int = 0,
    args: Bundle? = null,
    addToBackStack: Boolean = true
) = Navigator.navigate(this, cls, containerId, args, addToBackStack)
