/*
 * Composes the community dashboard. DashboardScreen merges three challenge LiveData streams,
 * starts the view model and hosts a lazy column whose sections come from the helpers here.
 * GroupsRow, LocalAuthoritySection and OpenChallengesRow each turn view-model LiveData into
 * Compose state and render cards. Each tap handled in this file emits a navigation event first and
 * then records an analytics event through trackEvent. All of them share the one view model passed
 * down from DashboardScreen.
 */
package app.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.rewards.ui.CommunityCard
import app.rewards.ui.SetAreaCard
import app.rewards.ui.ClickableCard
import com.allatia.horizon.R
import com.allatia.horizon.model.challenges.Challenge
import com.allatia.horizon.model.localauthorities.CustomLocalAuthority
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Horizontal row with two-unit spacing and one cell per challenge, in the order of the given list.
 */
@Composable
fun OpenChallengesRow(
    viewModel: CommunityViewModel,
    openChallenges: List<Challenge>,
    navigationEvent: (CommunityUiEvent) -> Unit
) = LazyRow(horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.two_unit))) {
    // Cells have no key, so they are identified by position. Each cell builds its content from the
    // whole list and is passed its index.
    items(openChallenges.size) { index ->
        ChallengeItemContent(openChallenges, viewModel, navigationEvent)(this, index)
    }
}

/**
 * Root composable: it merges the challenge sources, runs onStart while in composition, and renders
 * the dashboard list inside a scaffold under the top bar.
 */
@Composable
fun DashboardScreen(
    viewModel: CommunityViewModel,
    navigationEvent: (CommunityUiEvent) -> Unit
) {
    val scaffoldState = rememberScaffoldState()
    // combine emits nothing until all three LiveData sources have emitted once, so the list stays
    // empty until then. Challenges are merged in open, private, group order, without duplicates.
    val challenges by combine(
        viewModel.visibleChallengesLiveData.asFlow(),
        viewModel.privateChallengesLiveData.asFlow(),
        viewModel.groupChallengesLiveData.asFlow()
    ) { openChallenges, privateChallenges, groupChallenges ->
        DisplayedChallengesMerger()(openChallenges, privateChallenges, groupChallenges)
    }.asLiveData().observeAsState(emptyList())

    // Keyed on viewModel, so onStart is relaunched only when the instance changes or the screen
    // re-enters composition. It runs in viewModelScope and is cancelled when the screen leaves
    // composition.
    DisposableEffect(viewModel) {
        // A viewModelScope job would outlive the composition on its own. Only the cancel in
        // onDispose ties its lifetime to this effect.
        val job = viewModel.viewModelScope.launch { viewModel.onStart() }
        onDispose { job.cancel() }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = { CommunityTopBar() },
        snackbarHost = { scaffoldState.snackbarHostState },
        content = {
            Box(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxSize()
                    .background(colorResource(R.color.cloud))
            ) {
                // The spacing applies between every entry of the column, sticky headers and the
                // trailing spacer item included.
                LazyColumn(verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.one_unit))) {
                    DashboardLazyColumn(viewModel, navigationEvent, challenges)
                }
            }
        })
}

/**
 * Shows one card per group followed by one extra card. The group list is empty until
 * groupsLiveData has a value.
 */
@Composable
fun GroupsRow(viewModel: CommunityViewModel, navigationEvent: (CommunityUiEvent) -> Unit) {
    // The State object is kept, not just its value, because GroupListItem is given the State
    // itself.
    val groupsState = viewModel.groupsLiveData.observeAsState(emptyList())
    val groups by groupsState
    LazyRow(horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.two_unit))) {
        // Each group gets its own card.
        itemsIndexed(groups) { index, _ ->
            GroupListRowContent(
                groups,
                viewModel,
                navigationEvent
            )(this, index)
        }
        // Added unconditionally after the groups, so this card is always last and still appears
        // when there are no groups.
        item {
            GroupListItem(groupsState, viewModel, navigationEvent)(this)
        }
    }
}

/**
 * Shows the local authority card when its combined state exists and otherwise falls back to the
 * custom local authority card. The set-area prompt appears only when both are absent.
 */
@Composable
fun LocalAuthoritySection(
    viewModel: CommunityViewModel,
    navigationEvent: (CommunityUiEvent) -> Unit
) {
    // The result stays null until both the local authority and the dispose counters have emitted
    // at least once, because combine waits for every source.
    val localAuthorityState by combine(
        viewModel.localAuthorityLiveData.asFlow(),
        viewModel.disposeCountersLiveData.asFlow()
    ) { localAuthority, disposeCounters ->
        viewModel.localAuthorityState(localAuthority, disposeCounters)
    }.asLiveData().observeAsState()
    // With no initial value given, this starts from the LiveData's current value and is null if
    // none is set.
    val customLocalAuthority by viewModel.customLocalAuthorityLiveData.observeAsState()

    // The subtitle is the formatted recycle activity count from the dispose counters, not a member
    // count.
    localAuthorityState?.let { state ->
        CommunityCard(
            modifier = Modifier
                .width(240.dp)
                .padding(horizontal = dimensionResource(R.dimen.two_unit)),
            subtitle = viewModel.numberFormat.format(state.disposeCounters.allRecycleActivity),
            imageUrl = state.localAuthority.headerImageURL,
            communityName = state.localAuthority.localAuthority,
            memberCount = state.localAuthority.numberOfMembers,
            cardTapped = {
                navigationEvent(CommunityUiEvent.DidTapLocalAuthority(localAuthorityId = state.localAuthority.localAuthority))
                viewModel.trackEvent(CommunityEvent.VIEW_LOCAL_AUTHORITY_TAPPED, null)
            }
        )
    } ?: customLocalAuthority?.let { customLocalAuthority: CustomLocalAuthority ->
        ClickableCard(
            modifier = Modifier
                .width(200.dp)
                .padding(horizontal = dimensionResource(R.dimen.two_unit)),
            onClick = {
                navigationEvent(CommunityUiEvent.DidTapCustomLocalAuthority(customLocalAuthority.id))
                viewModel.trackEvent(CommunityEvent.VIEW_CUSTOM_SCHEME_TAPPED, null)
            }
        ) {
            // A null numberOfMembers falls back to 1, both for choosing the plural form and for
            // the number shown. So null reads as a single member.
            CommunityImageCard(
                modifier = Modifier.width(200.dp),
                title = customLocalAuthority.name,
                description = null,
                subtitle = pluralStringResource(
                    R.plurals.number_of_members,
                    customLocalAuthority.numberOfMembers ?: 1,
                    customLocalAuthority.numberOfMembers ?: 1
                ),
                icon = null,
                imageUrl = customLocalAuthority.headerImageURL
            )
        }
    }

    // Both are also null while the combined state has not yet emitted and no custom authority is
    // set, so the prompt can show before local authority data arrives.
    if (localAuthorityState == null && customLocalAuthority == null) {
        SetAreaCard(
            Modifier.padding(horizontal = dimensionResource(R.dimen.two_unit)),
            primaryButtonTapped = {
                navigationEvent(CommunityUiEvent.DidTapAddLocalAuthority)
                viewModel.trackEvent(CommunityEvent.ADD_LOCAL_AUTHORITY_TAPPED, null)
            })
    }
}
