package addproduct

import androidx.lifecycle.MutableLiveData
import livedata.mutation

/**
 * Applies a mutation object to this live data and tells its observers, as [mutation] does.
 */
infix fun <T> MutableLiveData<T>.mutate(change: (MutableLiveData<T>) -> Unit) = mutation(change)
