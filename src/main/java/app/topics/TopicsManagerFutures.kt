package app.topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.a_2
import androidx.privacysandbox.ads.adservices.topics.b_2
import h5.d_2
import j0.c
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Future-based access to the topics manager.
 */
abstract class TopicsManagerFutures {

    abstract fun getTopicsAsync(request: a_2): d_2<b_2>

    companion object {
        /**
         * Factory method to create a new instance of [TopicsManagerFutures]. Will return null if
         * no topics manager is available.
         */
        @JvmStatic
        fun a(context: Context): TopicsManagerFutures? {
            // A null lookup result makes this factory return null; otherwise the manager is
            // wrapped.
            androidx.privacysandbox.ads.adservices.topics.d_2.a.a(context)?.run { return Api33Ext4JavaImpl(this) }
            return null
        }

    }

    private class Api33Ext4JavaImpl(private val mTopicsManager: androidx.privacysandbox.ads.adservices.topics.d_2) : TopicsManagerFutures() {
        /**
         * Each call runs in a fresh scope on the default dispatcher, so no caller's scope cancels
         * it.
         */
        override fun getTopicsAsync(request: a_2): d_2<b_2> = CoroutineScope(Dispatchers.Default).async { mTopicsManager.a(request) }.c()
    }
}
