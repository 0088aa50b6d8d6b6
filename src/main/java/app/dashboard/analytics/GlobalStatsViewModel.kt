/*
 * Loads one Firestore document, analytics/dispose-counters, as a live flow when created and passes
 * each mapped value on through disposeCounters, with loading covering the wait for the first
 * value. Screen tracking goes through the injected Tracker under the name global_dashboard.
 */
package app.dashboard.analytics

import analytics.firebase.Tracker
import analytics.firebase.TrackableScreen
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.firestore.DisposeCountersMapper
import app.firestore.HorizonRepository
import com.allatia.horizon.model.analytics.DisposeCounters
import kotlinx.coroutines.launch
import app.firestore.documentFlow

class GlobalStatsViewModel(
  val analyticsProvider: Tracker,
  private val horizonRepository: HorizonRepository,
) : ViewModel(), TrackableScreen {
  override val tracker: Tracker get() = analyticsProvider

  override val screenName: String = "global_dashboard"

  val loading = MutableLiveData<Boolean>()

  val disposeCounters = MutableLiveData<DisposeCounters>()

  init {
    // Collection runs in viewModelScope, so listening stops when the view model is cleared.
    viewModelScope.launch {
      loading.postValue(true)
      val disposeCountersReference = horizonRepository.db
        .collection("analytics")
        .document("dispose-counters")
      val counters = disposeCountersReference.documentFlow(DisposeCountersMapper)
      counters.collect {
        disposeCounters.postValue(it)
        // Set to false on each emission, so it stays false once the first value arrives.
        loading.postValue(false)
      }
    }
  }
}
