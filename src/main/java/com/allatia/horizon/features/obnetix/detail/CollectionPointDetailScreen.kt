/*
 * Shows one collection point: its name, address and optional distance, the list of materials its
 * scheme accepts, a button pinned at the bottom and a loading spinner on top. The screen reads
 * four LiveData values from the view model as Compose state, so each posted value recomposes the
 * parts that read it. When the screen first composes for a view model, it records a screen view
 * and starts the load on the view model's own scope. Results come back only through those LiveData
 * values. Errors show as a long snackbar and are cleared on the view model once it closes, and the
 * exit action both navigates away and records a tap event.
 */
package com.allatia.horizon.features.obnetix.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import app.collectionpoint.CollectionPointDetailViewModel
import app.collectionpoint.CollectionPointEvent
import app.collectionpoint.loadCollectionPoint
import app.selnerex.MaterialAdapter
import app.rewards.ui.AppBarWithExitAction
import app.rewards.ui.LeafButton
import app.rewards.ui.SnackbarHost
import app.rewards.ui.footnoteStyle
import app.rewards.ui.smallLabelStyle
import app.rewards.ui.subtitleStyle
import com.allatia.horizon.R
import kotlinx.coroutines.launch

@Composable
fun CollectionPointDetailScreen(
    viewModel: CollectionPointDetailViewModel,
    navigationEvent: (DetailEvent) -> Unit
) {

    val scaffoldState = rememberScaffoldState()

    val materialAdapter = MaterialAdapter()

    // collectionPoint and error stay null until a value is posted, while loading starts as false
    // so the spinner is hidden before the first value arrives.
    val collectionPoint by viewModel.collectionPoint.observeAsState()
    val distanceText by viewModel.distanceText.observeAsState()
    val loading by viewModel.loading.observeAsState(false)
    val error by viewModel.error.observeAsState()

    // Keyed on the view model, so tracking and loading run once when the screen enters
    // composition, and again only if a different view model is passed in; recompositions caused by
    // state changes do not repeat them.
    DisposableEffect(viewModel) {
        viewModel.trackScreenView(null)
        // Launched on viewModelScope rather than a composition scope, so the load is tied to the
        // view model's lifetime instead of this screen's.
        viewModel.viewModelScope.launch { viewModel.loadCollectionPoint() }
        onDispose {
        }
    }

    error?.let { error ->
        val message = stringResource(error.messageResId)
        // Keyed on the resolved message text, so a different error message restarts the effect,
        // while showSnackbar suspends until the snackbar is closed.
        LaunchedEffect(message) {
            // Clear the error once the snackbar is gone, however it was closed
            when (scaffoldState.snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Long)) {
                // Posting null removes the error branch from composition, which ends this effect;
                // a later error enters it again and shows a new snackbar.
                SnackbarResult.Dismissed, SnackbarResult.ActionPerformed -> viewModel.error.postValue(null)
            }
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppBarWithExitAction {
                // Navigation is dispatched first, then the exit tap is recorded with no extra
                // parameters.
                navigationEvent(DetailEvent.Close)
                viewModel.trackEvent(CollectionPointEvent.DID_TAP_EXIT, null)
            }
        },
        snackbarHost = {
        }
    ) { paddingValues ->

        Box(modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
            .background(colorResource(R.color.cloud))
        ,contentAlignment = Alignment.TopStart
        ) {

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Before the point loads, name and address render as empty text instead of being
                // hidden, and the distance line is left out while distanceText is null.
                CollectionPointInfo(collectionPoint?.name ?: "", collectionPoint?.formattedAddress ?: "", distanceText)
                Divider(modifier = Modifier.fillMaxWidth())
                // The materials list appears only once the loaded point has a scheme; without one,
                // nothing is drawn below the divider.
                collectionPoint?.scheme?.let { scheme ->

                    AndroidView(factory = {
                        RecyclerView(it).apply {
                            adapter = materialAdapter
                            materialAdapter.materials = scheme.acceptedMaterialsList
                            materialAdapter.notifyItemRangeInserted(0, materialAdapter.materials.size)
                            adapter?.notifyDataSetChanged()
                            layoutManager = LinearLayoutManager(it)
                            visibility = View.VISIBLE
                            ViewCompat.setNestedScrollingEnabled(this, false)
                        }
                    }, modifier = Modifier.fillMaxSize()
                        .padding(12.dp)
                        .padding(bottom = 72.dp)
                    )
                }
            }
                // Aligned to the bottom of the Box and drawn over the list, with a click handler
                // built from the view model and the navigation callback.
                Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                    LeafButton(textRes = R.string.collection_points_detail_button,
                        onClickAction = ReturnsListEligibilityCheck(viewModel, navigationEvent)
                    )
                }
            SnackbarHost(snackbarHostState = scaffoldState.snackbarHostState)

            // Fills the Box so the spinner covers the content while loading; it appears at once
            // and fades out when loading turns false.
            AnimatedVisibility(visible = loading,
                modifier = Modifier.matchParentSize(),
                content = {
                    CircularProgressIndicator(color = colorResource(R.color.white),
                        modifier = Modifier.requiredSize(12.dp))
                }, enter = EnterTransition.None, exit = fadeOut())
        }
    }
}

/**
 * Lays out a left-aligned header with the name on top, then the address, then the distance in the
 * sky colour only when distanceText is non-null.
 */
@Composable
fun CollectionPointInfo(name: String, address: String, distanceText: String?) {

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 36.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        Text(text = name,
            style = footnoteStyle(),
            modifier = Modifier.padding(top = dimensionResource(R.dimen.two_unit)),
            textAlign = TextAlign.Left
        )

        // The inner column groups address and distance so one top and bottom spacing applies to
        // both.
        Column(modifier = Modifier.padding(
            top = dimensionResource(R.dimen.one_unit),
            bottom = dimensionResource(R.dimen.two_unit)
        )) {

            Text(text = address,
                style = subtitleStyle(),
                textAlign = TextAlign.Left
            )

            distanceText?.let {
                Text(text = distanceText,
                    style = smallLabelStyle(),
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.one_unit)),
                    color = colorResource(R.color.sky),
                    textAlign = TextAlign.Left
                )
            }
        }
    }
}
