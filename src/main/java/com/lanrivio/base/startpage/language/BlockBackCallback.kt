/*
 * Back callback, created enabled, whose empty handler swallows back presses.
 */
package com.lanrivio.base.startpage.language

import androidx.activity.OnBackPressedCallback

class BlockBackCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Block the back action
    }
}
