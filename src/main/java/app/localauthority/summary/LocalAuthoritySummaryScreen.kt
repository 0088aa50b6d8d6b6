/*
 * Builds the local-authority summary screen. The view model's LiveData is read as Compose state: a
 * header shows either the standard or the custom authority, and a bottom-sheet scaffold holds
 * change-area, optional website and help items. On first composition the screen loads the stored
 * authority id, or posts a generic error. Any non-null uiState is shown as a snackbar and then
 * cleared. One coroutine scope and one sheet state are shared by the scrim tap and
 * SummaryLazyColumn, so every toggle acts on the same sheet.
 */
package app.localauthority.summary

import com.google.accompanist.pager.ExperimentalPagerApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewModelScope
import app.itemlist.BottomSheetItemConfig
import app.itemlist.ItemList
import app.rewards.ui.CommunityHeader
import app.rewards.ui.LabeledButton
import app.rewards.ui.SnackbarHost
import com.google.accompanist.pager.rememberPagerState
import com.allatia.horizon.R
import kotlinx.coroutines.launch

@Composable
fun LocalAuthorityHeader(
    viewModel: LocalAuthoritySummaryViewModel,
    navigationEvent: (LocalAuthorityEvent) -> Unit
) {

    // Both start as null until their LiveData delivers a value, so nothing is drawn for the header
    // until one of them has loaded.
    val localAuthority by viewModel.localAuthority.observeAsState(null)
    val customLocalAuthority by viewModel.customLocalAuthority.observeAsState(null)

    Box(contentAlignment = Alignment.TopStart) {

        // A standard authority takes precedence. The custom one is drawn only when localAuthority
        // is null, and when both are null no header appears.
        localAuthority?.let {
            CommunityHeader(
                modifier = Modifier.height(320.dp),
                spacing = 80f,
                imageUrl = it.headerImageURL,
                communityName = it.localAuthority,
                memberCount = it.numberOfMembers
            )
        } ?: customLocalAuthority?.let {
            CommunityHeader(
                modifier = Modifier.height(320.dp),
                spacing = 80f,
                imageUrl = it.headerImageURL,
                communityName = it.name,
                memberCount = it.numberOfMembers
            )
        }

        // Declared after the header inside the same Box, so it is drawn on top of the header,
        // pinned to the bottom centre.
        LabeledButton(
            text = stringResource(R.string.local_authority_summary_invite_button),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(dimensionResource(R.dimen.two_unit))
        ) {
            navigationEvent(LocalAuthorityEvent.DidTapInvite())
            viewModel.trackEvent(SummaryAnalyticsEvent.TAPPED_INVITE_BUTTON)
        }
    }

}

@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun LocalAuthoritySummaryScreen(
    viewModel: LocalAuthoritySummaryViewModel,
    navigationEvent: (LocalAuthorityEvent) -> Unit
) {

    val context = LocalContext.current
    val pagerState = rememberPagerState()
    val sheetState = rememberBottomSheetScaffoldState()
    val uiState by viewModel.uiState.observeAsState()
    val scope = rememberCoroutineScope()

    // Custom authorities get no StatsTab, so they show two tabs instead of three. The tabs with
    // ids 2 and 3 appear in both cases.
    val tabs: List<SummaryTab>
    if (viewModel.isCustom) {
        tabs = listOf(
            ParameterizedTab(id = 2, viewModel, navigationEvent),
            ParameterizedTab(id = 3, viewModel, navigationEvent)
        )
    } else {
        tabs = listOf(
            StatsTab(viewModel),
            ParameterizedTab(id = 2, viewModel, navigationEvent),
            ParameterizedTab(id = 3, viewModel, navigationEvent)
        )
    }



    uiState?.let {
        val message = stringResource(it.messageRes)
        // Keyed on the resolved message text, so a recomposition with the same message does not
        // show the snackbar a second time.
        LaunchedEffect(message) {
            val result = sheetState.snackbarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Short
            )

            // Both outcomes clear uiState, which drops this branch on the next composition, so a
            // later error with the same text can be shown again.
            when (result) {
                SnackbarResult.Dismissed -> {
                    viewModel.uiState.value = null
                }
                SnackbarResult.ActionPerformed -> {
                    viewModel.uiState.value = null
                }
            }
        }
    }

    // Keyed on viewModel, so loading runs when the screen enters composition and runs again only
    // if a different view model is passed.
    DisposableEffect(viewModel) {

        // Load the stored local authority, or report an error when no id is stored
        viewModel.repository.getLocalAuthorityId()?.let { localAuthorityId ->
            viewModel.viewModelScope.launch {
                viewModel.loadLocalAuthority(localAuthorityId)
            }
        } ?: run {
            // postValue hands the error to the main thread, and the snackbar branch above then
            // displays it.
            viewModel.uiState.postValue(LocalAuthorityError.GENERIC_ERROR)
            viewModel.trackEvent(SummaryAnalyticsEvent.LIFECYCLE_ERROR_LOCAL_AUTH_ID_NULL)
        }
        // Nothing needs undoing here, because the load coroutine runs in viewModelScope rather
        // than in this composable's scope.
        NoOpDisposable()
    }


    BottomSheetScaffold(
        sheetContent = {

            val localAuthority by viewModel.localAuthority.observeAsState(null)

            val itemConfigs: MutableList<BottomSheetItemConfig> = mutableListOf(
                BottomSheetItemConfig(
                    icon = R.drawable.ic_pen,
                    title = stringResource(id = R.string.local_authority_summary_change_area),
                    didSelectItem = ChangeAreaDefaultClick(navigationEvent,viewModel)
                ),
                BottomSheetItemConfig(
                    icon = R.drawable.ic_help,
                    title = stringResource(id = R.string.common_need_help_text),
                    didSelectItem = NeedHelpClick(navigationEvent,viewModel)
                )
            )

            localAuthority?.recyclingWebpageUrl?.let {
                // Inserted at position 1 so the website entry sits between change area and need
                // help. A null or empty URL leaves just those two entries.
                if (it.isNotEmpty()) itemConfigs.add(
                    1,
                    BottomSheetItemConfig(
                        icon = R.drawable.ic_web,
                        title = stringResource(id = R.string.local_authority_summary_view_website),
                        didSelectItem = ChangeAreaClick(navigationEvent, it,viewModel)
                    )
                )
            }

            ItemList(
                modifier = Modifier.padding(bottom = 60.dp),
                items = itemConfigs
            )
        },
        snackbarHost = {},
        scaffoldState = sheetState
    ) {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.cloud)),
            contentAlignment = Alignment.TopStart
        ) {


            // While the sheet is expanded, a dimming layer at zIndex 1 covers the content and
            // takes its taps, and a tap toggles the sheet through the shared scope and state.
            if (sheetState.bottomSheetState.currentValue == BottomSheetValue.Expanded)
                Box(
                    Modifier
                        .fillMaxSize()
                        .zIndex(1f)
                        .background(Color.Black.copy(alpha = 0.7f))
                        .clickable(onClick = {
                            scope.launch {
                                ToggleSheetCoroutine(sheetState,viewModel)
                            }
                        })
                )

            // Passes in the shared sheet state, pager state and scope, so actions inside the list
            // drive the same sheet and pager as this screen.
            LazyColumn(content = { SummaryLazyColumn(
                sheetState = sheetState,
                pagerState = pagerState,
                eventHandler = viewModel,
                tabs = tabs,
                onAction = navigationEvent,
                coroutineScope = scope
            ) })


            // The scaffold's snackbarHost slot is empty, so snackbars from
            // sheetState.snackbarHostState are drawn here, padded inside the content box.
            SnackbarHost(
                snackbarHostState = sheetState.snackbarHostState,
                modifier = Modifier.padding(vertical = dimensionResource(R.dimen.four_unit))
            )
        }

    }

}
