/*
 * Resumes the coroutine suspended in show, via resumeSafely, when the ad loaders report
 * completion.
 */
package app.startpage.language

import ads.screen.AdsLoadCallback
import app.ads.common.resumeSafely
import kotlin.coroutines.Continuation

class LoadCompleteListener(private val cont: Continuation<Unit>) : AdsLoadCallback {
    override fun onComplete() {
        cont.resumeSafely(Unit)
    }
}
