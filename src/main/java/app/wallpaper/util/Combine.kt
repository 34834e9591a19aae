package app.wallpaper.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** A LiveData of block(this, other), worked out again whenever either source changes. */
fun <A, B, R> LiveData<A>.combine(other: LiveData<B>, block: (A?, B?) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        addSource(this@combine) { value = block(it, other.value) }
        addSource(other) { value = block(this@combine.value, it) }
    }
