/*
 * Converts the height slider's 0..100 value into beginH..beginH+b, with b being 6% of
 * dpScreenTous, then saves it and sends code 2.
 */
package com.alretra.lockscreen.screens

import app.lockscreen.util.LockScreenPrefs
import com.norravo.common.osview.view.OsSliderView

class PositionSliderListener(private val dpScreenTous: Int, private val beginH: Int, private val activity:PositionActivity, ): OsSliderView.ValueChangedListener {
    override fun onValueChanged(value: Float) {
        val b = ((dpScreenTous * 6) / 100)
        // With 400, b is 24 and beginH is 5, so 50 gives 17.
        var dx = ((value * b) / 100 + beginH).toInt()
        if (dx < beginH) {
            dx = beginH
        }
        if (dx > beginH + b) {
            dx = beginH + b
        }
        LockScreenPrefs.setHeightNotification(activity, dx)
        activity.startControlServer(2)
    }
}
