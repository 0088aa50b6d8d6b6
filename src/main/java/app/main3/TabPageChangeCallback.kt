/*
 * On each page selection, posts OnScreenChanged with the matching Tab to the event bus and records
 * a screen view under that tab's route.
 */
package app.main3

import androidx.viewpager2.widget.ViewPager2
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.bus.OnScreenChanged

class TabPageChangeCallback(
    private val activity: MainActivity
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val tab = Tab.values()[position]
        activity.eventBus.value.post(OnScreenChanged(tab))
        activity.viewModel.analyticsProvider.trackScreenView(tab.route, null)
    }
}
