/*
 * Shows a transparent top tab row tied to an Accompanist pager. The selected tab and the indicator
 * position both follow the pager state, so swiping the pager also moves the selection. Tapping a
 * tab scrolls the pager to that page and notifies the caller.
 */
package app.itemlist

import androidx.compose.foundation.layout.height
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.allatia.horizon.R
import kotlinx.coroutines.launch
import app.rewards.ui.smallStyle

@OptIn(ExperimentalPagerApi::class)
@Composable
fun HorizonTopTabBar(
    tabTitles: List<String>,
    pagerState: PagerState,
    tabClicked: Function1<Int, Unit>,
) {
    // The scope is remembered so that a click handler can launch the suspending page animation.
    val coroutineScope = rememberCoroutineScope()

    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier.height(52.dp),
        backgroundColor = Color.Transparent,
        contentColor = colorResource(id = R.color.leaf),
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions)
            )
        }
    ) {
        tabTitles.forEachIndexed { index, title ->
            Tab(selected = pagerState.currentPage == index,
                onClick = {
                    coroutineScope.launch {
                        // The animation runs in a launched coroutine, so tabClicked fires right
                        // away, before the pager has reached the page, and currentPage may still
                        // hold the old index.
                        pagerState.animateScrollToPage(index)
                    }
                    tabClicked(index)
                },
                text = { Text(text = title, style = smallStyle()) })
        }
    }
}
