package app.groups.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.rewards.ui.CommunityHeader
import app.rewards.ui.SnackbarHost
import app.itemlist.ItemList
import app.itemlist.BottomSheetItemConfig
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import com.allatia.horizon.R
import kotlinx.coroutines.launch

/**
 * With no group loaded, the name shows as empty and the image and member count are null.
 */
@Composable
fun GroupSummaryHeader(viewModel: GroupSummaryViewModel) {
    Box {
        CommunityHeader(
            Modifier.height(260.dp),
            painterResource(id = R.drawable.trees_pattern_background),
            80.0F,
            viewModel.group?.headerImageURLString,
            viewModel.group?.name.orEmpty(),
            viewModel.group?.numberOfMembers
        )
    }
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun GroupSummaryScreen(
    viewModel: GroupSummaryViewModel,
    navigationEvent: (NavigationEvent) -> Unit
) {

    val pagerState = rememberPagerState()
    val scaffoldState = rememberBottomSheetScaffoldState()
    val scope = rememberCoroutineScope()

    val sections = listOf(
        SummaryFeedSection(viewModel, navigationEvent),
        SummaryDetailsSection(viewModel)
    )

    // Whether the group actions are available, derived from the admin flag
    val canShowActions = Transformations.map(viewModel.members) { admin ->
        admin == true || viewModel.group?.isPublicRestricted != true
    }.observeAsState(false)
    // Starts as false until a role is posted, so the invite button stays hidden at first.
    val isAdmin by viewModel.members.observeAsState(false)

    val error = viewModel.errors.observeAsState()
    error.value?.also {

        // Resolved during composition because string resources cannot be read inside the effect.
        val text = stringResource(id = it.messageRes)

        // Keyed on the text, so a new message cancels the pending snackbar and shows its own. The
        // same text posted again while showing does not relaunch.
        LaunchedEffect(text) {
            val snackbar = scaffoldState.snackbarHostState.showSnackbar(
                text,
                duration = SnackbarDuration.Short
            )

            // Both outcomes clear the error, so recomposition does not show it again and the same
            // error can be posted later.
            when (snackbar) {
                SnackbarResult.Dismissed -> viewModel.errors.value = null
                SnackbarResult.ActionPerformed -> viewModel.errors.value = null
            }
        }

    }

    // Keyed on the view model, so this runs once per instance, not on every recomposition.
    DisposableEffect(viewModel) {
        val group = viewModel.group
        // Without a group id nothing is refreshed. Only the error is shown and tracked.
        if (group?.id == null) {
            viewModel.errors.postValue(GroupSummaryError.GENERIC_ERROR)
            viewModel.trackEvent(GroupSummaryEvent.LIFECYCLE_ERROR_GROUP_ID_NULL, null)
        } else {
            val userId = viewModel.authRepository.getCurrentUserId()
            // With no signed-in user id, the admin flag keeps its current value.
            if (userId != null) {
                val role = group.userRoles?.get(userId)
                viewModel.members.postValue(role?.admin)
            }
            // Separate coroutines in the view model scope run the refreshes concurrently and keep
            // them alive after this screen leaves composition.
            viewModel.viewModelScope.launch { viewModel.refreshGroup() }
            viewModel.viewModelScope.launch { viewModel.refreshMembers() }
            viewModel.viewModelScope.launch { viewModel.refreshArticles() }
            viewModel.viewModelScope.launch { viewModel.refreshFeaturedLinks() }
            viewModel.viewModelScope.launch { viewModel.refreshNotifications() }
        }
        // DisposableEffect must return onDispose. Nothing here needs releasing.
        onDispose {
            // NOOP
        }
    }

    BottomSheetScaffold(
        sheetContent = {
            // Bottom sheet actions; the help button is shown to everyone
            val buttons = mutableListOf(
                BottomSheetItemConfig(
                    R.drawable.ic_help,
                    stringResource(id = R.string.common_need_help_text),
                    didSelectItem = NeedHelpClick(navigationEvent, viewModel)
                )
            )

            // Add a button to manage the group members only if the user is an admin
            if (isAdmin) {
                // Index 0 puts the invite button above the help button.
                buttons.add(
                    0,
                    BottomSheetItemConfig(
                        R.drawable.ic_email,
                        stringResource(id = R.string.group_view_members_primary_button),
                        didSelectItem = InvitesButtonClick(navigationEvent, viewModel)
                    )
                )
            }

            ItemList(Modifier.padding(bottom = 60.dp), buttons)
        },
        scaffoldState = scaffoldState,
        snackbarHost = {
            // The snackbar is drawn inside the content instead
            scaffoldState.snackbarHostState
        },
        sheetGesturesEnabled = true,
        sheetPeekHeight = 0.dp
    ) {
        Box(
            Modifier
                .navigationBarsPadding()
                .fillMaxSize()
                .background(colorResource(id = R.color.cloud))
        ) {
            // The scrim's zIndex of 1 also draws it over the snackbar host while the sheet is
            // expanded.
            if (scaffoldState.bottomSheetState.currentValue == BottomSheetValue.Expanded) {
                // Dims the content behind the open sheet; a tap closes the sheet
                Box(
                    Modifier
                        .fillMaxSize()
                        .zIndex(1.0F)
                        .background(Color.Black.copy(alpha = 0.7F))
                        .clickable(onClick = ScrimClickAction(scope, scaffoldState, viewModel))
                )
            }
            LazyColumn(
                content = GroupSummaryListContent(
                    scaffoldState,
                    canShowActions,
                    pagerState,
                    viewModel,
                    sections,
                    navigationEvent,
                    scope
                )
            )
            // Drawn here because the scaffold's snackbarHost slot only returns the state and
            // renders nothing.
            SnackbarHost(
                Modifier.padding(vertical = dimensionResource(id = R.dimen.four_unit)),
                scaffoldState.snackbarHostState
            )
        }
    }
}
