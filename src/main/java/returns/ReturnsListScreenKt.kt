/*
 * Builds the returns list screen from the view model's LiveData: it observes the items and the
 * collection point, derives whether a collection point exists and whether the submit button is
 * enabled, and starts loading items when first shown. The body stacks either the item list or an
 * empty state, then a bottom bar with optional instructional text and the submit button, then a
 * help overlay driven by the help-dialog flag. Taps on help, exit and submit go through handler
 * objects that forward events to the navigation callback.
 */
package returns

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.allatia.horizon.R
import app.rewards.ui.AppBarWithExitAction
import app.rewards.ui.EmptyDataViewConfig
import app.rewards.ui.EmptyDataViewContent
import app.rewards.ui.LeafButton
import app.rewards.ui.accentCaptionStyle
import kotlinx.coroutines.launch

@Composable
fun ReturnsListScreen(viewModel: ReturnsListViewModel, navigationEvent: (ReturnsListEvent) -> Unit) {
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()
    // Holds an empty list until the LiveData has a value, so the empty-state view is what shows
    // first.
    val returnsState = viewModel.items.observeAsState(emptyList())
    val hasCollectionPoint = viewModel.collectionPoint.map { cp -> cp != null }.observeAsState(false)
    // True only with a collection point and at least one toggled item; switchMap re-maps the items
    // each time the collection-point flag changes, e.g. flag true with items [untoggled, toggled]
    // gives true, while flag false always gives false.
    val isEditable = viewModel.collectionPoint.map { cp -> cp != null }.switchMap { editable ->
        viewModel.items.map { items ->
            editable && items.orEmpty().any { it.isToggled }
        }
    }.observeAsState(false)
    val helpDialogVisible = viewModel.helpDialogResult.observeAsState(false)
    // Without a collection point the bottom bar also shows the instructional text and needs more room.
    val bottomAdjustment = if (hasCollectionPoint.value) 72 else 130
    // Keyed on the view model, so screen tracking and the item load run once per view model
    // instance rather than on every recomposition; nothing is undone on dispose.
    DisposableEffect(viewModel) {
        viewModel.trackScreen(null)
        // The load runs in the view model's own scope, so leaving the composition does not cancel
        // it.
        viewModel.viewModelScope.launch {
            viewModel.loadItems()
        }
        onDispose { }
    }
    Scaffold(scaffoldState = scaffoldState, topBar = {
        AppBarWithExitAction(onHelpClick = HelpButtonHandler(viewModel, navigationEvent), onExitPressed = ExitButtonHandler(viewModel, navigationEvent))
    }, snackbarHost = { scaffoldState.snackbarHostState }) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding).fillMaxSize().background(colorResource(R.color.cloud))) {
            // The 72 or 130 dp bottom padding keeps the list clear of the bottom bar, which is
            // drawn over the same Box.
            Column(modifier = Modifier.padding(bottom = bottomAdjustment.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // With no items the empty-state view replaces the list.
                if (returnsState.value.isNotEmpty()) {
                    LazyColumn(content = ReturnsLazyColumnContent(returnsState, viewModel))
                } else {
                    EmptyDataViewContent.renderEmptyData(viewConfig = EmptyDataViewConfig( R.drawable.ic_can, R.string.returns_list_empty_state_title, R.string.returns_list_empty_state_description, backgroundColorRes = R.color.cloud))
                }
            }
            Column(modifier = Modifier.align(Alignment.BottomCenter)
                .padding(bottom = dimensionResource(R.dimen.two_unit))
                .background(colorResource(R.color.cloud)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start)
            {
                // The instructional text needs no collection point and a non-empty list, which is
                // why the larger 130 dp padding goes with a missing collection point.
                if (!hasCollectionPoint.value && returnsState.value.isNotEmpty()) {
                    Text(text = stringResource(id = R.string.returns_list_instructional_text), modifier = Modifier.align(Alignment.CenterHorizontally).padding(horizontal = dimensionResource(R.dimen.four_unit)), textAlign = TextAlign.Center, style = accentCaptionStyle())
                }
                // Stays disabled until isEditable is true; a tap builds the return payload in
                // SubmitReturnsAction.
                LeafButton(enabled = isEditable.value, textRes = R.string.returns_list_some_state_button, onClickAction = SubmitReturnsAction(viewModel, navigationEvent))
            }
            // Drawn last in the Box and sized to it, the help content covers the whole screen; it
            // appears at once and fades out when the flag turns false.
            AnimatedVisibility(
                visible = helpDialogVisible.value,
                modifier = Modifier.matchParentSize(),
                enter = EnterTransition.None,
                exit = fadeOut(),
                content = ReturnsListComposables.animatedContentComposable
            )
        }
    }
}
