package app.util

import androidx.lifecycle.MutableLiveData
import livedata.mutation

/**
 * Applies [event], a change of the held value, and tells the observers (as livedata.mutation).
 */
fun <T> MutableLiveData<T>.emit(event: (MutableLiveData<T>) -> Unit) = mutation(event)
