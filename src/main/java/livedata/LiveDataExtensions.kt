@file:JvmName("LiveDataExtensions")

package livedata

import androidx.lifecycle.MutableLiveData

/**
 * Runs actions on this live data, which edit the held value in place, then sets the value again so
 * that observers are told of the change. Call it on the main thread.
 */
inline fun <T> MutableLiveData<T>.mutation(actions: MutableLiveData<T>.() -> Unit) {
    actions(this)
    value = value
}
