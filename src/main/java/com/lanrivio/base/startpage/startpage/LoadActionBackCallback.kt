/*
 * Back callback, created enabled, whose empty handler swallows back presses while loading.
 */
package com.lanrivio.base.startpage.startpage

import androidx.activity.OnBackPressedCallback

class LoadActionBackCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Block the back action
    }
}
