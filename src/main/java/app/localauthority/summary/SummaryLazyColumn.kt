/*
 * Adds the summary screen's rows to a lazy list in order: first the app bar and header, then the
 * tab bar with its pager, and finally a closing spacer. It extends LazyListScope and is not itself
 * composable, so it must be called from inside a lazy list's content block. The order of the item
 * calls sets the on-screen order.
 */
package app.localauthority.summary

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

@ExperimentalPagerApi
@ExperimentalMaterialApi
fun LazyListScope.SummaryLazyColumn(
    pagerState: PagerState,
    eventHandler: LocalAuthoritySummaryViewModel,
    onAction: (LocalAuthorityEvent) -> Unit,
    coroutineScope: CoroutineScope,
    sheetState: BottomSheetScaffoldState,
    tabs: List<SummaryTab>
) {
    // The same coroutineScope and sheetState are passed on so that the app bar can toggle the
    // bottom sheet.
    item {
        SummaryBottomSheetItem(
            eventHandler = eventHandler,
            onAction = onAction,
            coroutineScope = coroutineScope,
            sheetState = sheetState
        )
    }

    item {
        SummaryPagerItem(
            pagerState = pagerState,
            tabs = tabs,
            eventHandler = eventHandler
        )
    }

    // Leaves space sized by TwoUnitSpacer at the end of the list.
    item {
        Spacer(modifier = TwoUnitSpacer())
    }
}
