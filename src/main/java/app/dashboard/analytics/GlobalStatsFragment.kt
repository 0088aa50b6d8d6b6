/*
 * Builds a Compose screen for the view model's counters: a Scaffold whose top bar carries an exit
 * action and whose body shows SortedDataScreen. The counters LiveData from GlobalStatsViewModel is
 * mapped into SortedData and passed on with the loading LiveData, so the view model drives every
 * content update. Each resume logs a screen view through the same view model.
 */
package app.dashboard.analytics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.map
import app.community.CommunityAudience
import app.rewards.ui.AppBarWithExitAction
import com.allatia.horizon.R
import com.allatia.horizon.model.analytics.SortedData
import org.koin.androidx.viewmodel.ext.android.viewModel

class GlobalStatsFragment : Fragment() {

  /**
   * Koin supplies this instance, and it is kept across configuration changes of this fragment.
   */
  private val viewModel: GlobalStatsViewModel by viewModel()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {

    return ComposeView(requireContext()).apply {
      setContent {
        Scaffold(
          topBar = {
            AppBarWithExitAction(
              titleRes = R.string.horizon_stats_title,
              onExitPressed = OnBackPressedAction(this@GlobalStatsFragment),
            )
          },
          content = { paddings ->
            val formattedData = viewModel.disposeCounters.map { SortedData(it) }
            val modifier = Modifier.padding(paddings).background(colorResource(R.color.cloud))
            Column(modifier = modifier) {
              SortedDataScreen(
                scopeState = CommunityAudience.ALL,
                sortedData = formattedData,
                loading = viewModel.loading,
                modifier = Modifier.background(colorResource(R.color.cloud)),
              )
            }
          },
        )
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so coming back to this screen logs it again.
    viewModel.trackScreen(null)
  }
}
