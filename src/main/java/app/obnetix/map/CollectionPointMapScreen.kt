/*
 * Shows a map of collection points once the fine-location permission is granted, and otherwise a
 * placeholder screen that asks for the permission or reports that the map cannot be drawn.
 * CollectionPointMapScreen reads the view model's permissionState LiveData to choose what to show,
 * and it also writes that state: first after checking Google Play services and the permission when
 * it enters composition, then again when the permission dialog returns. Snackbar messages from the
 * view model are shown and then cleared by posting null back. MapView draws the map, a search
 * button that loads points around the camera target and a button that opens the list, while
 * NoLocationContent draws the fallback.
 */
package app.obnetix.map

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.obnetix.CollectionPointEvent
import app.obnetix.CollectionPointMapViewModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.allatia.horizon.R
import app.rewards.ui.LeafButton
import app.rewards.ui.PrimaryButton
import app.rewards.ui.SnackbarHostPreview
import app.rewards.ui.bodyStyle
import app.rewards.ui.buttonTextStyle
import app.rewards.ui.titleStyle

/**
 * Owns the permission flow and snackbar handling and hands the drawing to MapView or
 * NoLocationContent. navigationEvent receives the ways off this screen: adding a collection point,
 * opening the returns list and handling missing Play services.
 */
@Composable
fun CollectionPointMapScreen(
    viewModel: CollectionPointMapViewModel,
    navigationEvent: (MapEvent) -> Unit,
) {
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()

    // Reactive observation
    val searchResult by viewModel.snackbarMessage.observeAsState()
    // The INITIAL default means the request-permission placeholder shows until the LiveData emits.
    val permissionState by viewModel.permissionState.observeAsState(initial = CollectionPointMapViewModel.MapPermissionState.INITIAL)

    // Handle search result messages
    searchResult?.let { result ->
        val messageText = stringResource(result.messageRes)
        // actionRes is optional, so a message without it shows no action button and can only end
        // as Dismissed.
        val actionLabel = result.actionRes?.let { stringResource(it) }

        // Keyed on the resolved text, so a message with different text cancels the pending
        // snackbar and starts a new one. The same text observed again while the value is still set
        // does not relaunch the effect.
        LaunchedEffect(messageText) {
            // showSnackbar suspends until the snackbar is dismissed or its action is tapped, so
            // the branches below run only after it has closed.
            when (scaffoldState.snackbarHostState.showSnackbar(
                message = messageText,
                actionLabel = actionLabel,
                duration = SnackbarDuration.Short
            )) {
                SnackbarResult.ActionPerformed -> {
                    navigationEvent(MapEvent.DidTapAddCollectionPoint)
                    // Clearing the message removes this block from composition, so the same
                    // message is not shown again when the screen is composed anew while the view
                    // model still holds it.
                    viewModel.snackbarMessage.postValue(null)
                }
                SnackbarResult.Dismissed -> {
                    viewModel.snackbarMessage.postValue(null)
                }
            }
        }
    }

    // Permission handling
    val launchLocationPermission = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        viewModel.permissionState.value = when {
            // Writing permissionState recomposes the screen into either the map or the rejected
            // placeholder.
            isGranted -> CollectionPointMapViewModel.MapPermissionState.PERMISSIONS_ACCEPTED
            else -> CollectionPointMapViewModel.MapPermissionState.PERMISSIONS_REJECTED
        }
        // Analytics and map loading start only on a grant. A rejection just switches to the
        // rejected placeholder, whose button launches the request again.
        if (isGranted) {
            viewModel.trackEvent(CollectionPointEvent.DID_ENABLE_LOCATION_PERMISSIONS, null)
            viewModel.setListenersAndLoadMap()
        }
    }

    // Initialization: checks Google Play services and the location permission
    DisposableEffect(viewModel) {
        // Each location is forwarded to onLocationFetched. The observer is created here so that
        // the same instance can be removed in onDispose.
        val locationObserver = Observer<LatLng?> { location -> viewModel.onLocationFetched(location) }
        val googlePlayAvailability = GoogleApiAvailability.getInstance()
        // Play services are checked first. Without SUCCESS, the permission is never checked and no
        // observer is registered. Removing a LiveData observer that was never added does nothing,
        // so onDispose is harmless in that case.
        if (googlePlayAvailability.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            viewModel.permissionState.value = CollectionPointMapViewModel.MapPermissionState.CANNOT_RENDER
            viewModel.trackEvent(CollectionPointEvent.CANNOT_RENDER_MAP_NO_GOOGLE_PLAY_SERVICES, null)
        } else {
            // checkSelfPermission reads the current grant without prompting, so users who have
            // already granted it go straight to the map.
            val locationEnabled = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            if (locationEnabled) {
                viewModel.permissionState.value = CollectionPointMapViewModel.MapPermissionState.PERMISSIONS_ACCEPTED
                viewModel.setListenersAndLoadMap()
            } else {
                // Resets any earlier state, such as REJECTED, back to the request screen whenever
                // this effect runs without a grant.
                viewModel.permissionState.value = CollectionPointMapViewModel.MapPermissionState.INITIAL
            }

            // observeForever is not tied to a lifecycle, hence the manual removal in onDispose.
            // The effect is keyed on viewModel, so the checks and the registration repeat only
            // when a different view model is passed.
            viewModel.userLocation.observeForever(locationObserver)
        }
        onDispose { viewModel.userLocation.removeObserver(locationObserver) }
    }

    // The Scaffold draws no snackbar host itself. Snackbars appear only through
    // SnackbarHostPreview, over the map in the accepted branch.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {},
        snackbarHost = {}
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(paddingValues = innerPadding)
                .background(colorResource(R.color.cloud))
                .fillMaxSize()
        ) {
            // REJECTED and INITIAL differ only in their texts, and both relaunch the system
            // dialog. CANNOT_RENDER leaves through navigation instead, because granting a
            // permission cannot supply Play services.
            when (permissionState) {
                CollectionPointMapViewModel.MapPermissionState.PERMISSIONS_ACCEPTED -> {
                    MapView(
                        viewModel = viewModel,
                        onNavigationEvent = navigationEvent,
                        paddingValues = innerPadding
                    )
                    SnackbarHostPreview(scaffoldState.snackbarHostState)
                }
                CollectionPointMapViewModel.MapPermissionState.PERMISSIONS_REJECTED -> {
                    NoLocationContent(
                        titleId = R.string.collection_points_map_location_rejected_title,
                        textId = R.string.collection_points_map_location_rejected_text,
                        page = R.string.collection_points_map_location_button,
                        onButtonTapped = { launchLocationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION) }
                    )
                }
                CollectionPointMapViewModel.MapPermissionState.INITIAL -> {
                    NoLocationContent(
                        titleId = R.string.collection_points_map_location_request_title,
                        textId = R.string.collection_points_map_location_request_text,
                        page = R.string.collection_points_map_location_button,
                        onButtonTapped = { launchLocationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION) }
                    )
                }
                CollectionPointMapViewModel.MapPermissionState.CANNOT_RENDER -> {
                    NoLocationContent(
                        titleId = R.string.collection_points_map_google_play_error_title,
                        textId = R.string.collection_points_map_google_play_error_text,
                        page = R.string.collection_points_map_google_play_button,
                        onButtonTapped = { navigationEvent(MapEvent.DidTapNoPlayServices) }
                    )
                }
            }
        }
    }
}

/**
 * Draws the map and its overlays. The camera state, search results and loaded flags all come from
 * view model LiveData, so this composable keeps only the load flag in local state.
 */
@Composable
fun MapView(
    viewModel: CollectionPointMapViewModel,
    onNavigationEvent: (MapEvent) -> Unit,
    paddingValues: PaddingValues,
) {
    val searchResult by viewModel.searchResults.observeAsState(initial = emptyList())
    // Starts false and becomes true once GoogleMap reports it has loaded. Until then the overlay
    // further down is composed.
    val isLoading = remember { mutableStateOf(false) }
    // Defaults to true, so the search button is visible before the LiveData emits.
    val mapLoaded by viewModel.mapLoaded.observeAsState(initial = true)
    val permissionGranted by viewModel.locationPermissionsGranted.observeAsState(initial = false)
    // Comes from the view model so the camera position lives there rather than in this composable.
    // Before the first emission the camera is at DEFAULT_LOCATION with zoom 15, tilt 0 and bearing
    // 0.
    val cameraPositionState by viewModel.mapState.observeAsState(
        initial = CameraPositionState(
            position = CameraPosition(
                CollectionPointMapViewModel.DEFAULT_LOCATION,
                15f, 0f, 0f
            )
        )
    )
    // Remembered once. isMyLocationEnabled is only reached from the accepted branch, where fine
    // location has been granted.
    val mapProperties by remember {
        mutableStateOf(MapProperties(isBuildingEnabled = true, isMyLocationEnabled = true))
    }
    val mapUiSettings by remember {
        mutableStateOf(MapUiSettings(compassEnabled = false, mapToolbarEnabled = false))
    }

    // Old results are cleared before the new load, and the camera target is read when the button
    // is tapped rather than when the lambda was built.
    val searchAction: () -> Unit = {
        viewModel.clearSearchResults()
        viewModel.loadObneTixAroundMapCenter(cameraPositionState.position.target)
    }

    val navigateToList: () -> Unit = {
        viewModel.trackEvent(CollectionPointEvent.RETURNS_LIST_SELECTED, null)
        onNavigationEvent(MapEvent.DidTapReturnsList)
    }

    Box(
        modifier = Modifier
            .padding(paddingValues)
            .padding(bottom = dimensionResource(id = R.dimen.tabBarHeight))
            .fillMaxSize()
    ) {
        GoogleMap(
            cameraPositionState = cameraPositionState,
            properties = mapProperties,
            uiSettings = mapUiSettings,
            onMapLoaded = {
                isLoading.value = true
            }
        ) {
            CollectionPointMapContent(cameraPositionState, searchResult, onNavigationEvent, viewModel)
        }

        if (mapLoaded) {
            // Enabled from locationPermissionsGranted, a LiveData separate from permissionState.
            // It defaults to false, so the button stays disabled until that LiveData emits true.
            PrimaryButton(
                modifier = Modifier
                    .padding(12.dp)
                    .wrapContentHeight()
                    .wrapContentWidth(Alignment.CenterHorizontally, unbounded = true)
                    .align(Alignment.TopCenter),
                backgroundColor = colorResource(id = R.color.cloud),
                contentColor = Color.White,
                textRes = R.string.collection_points_search_button,
                iconRes = R.drawable.magnifying_glass,
                buttonTextStyle = buttonTextStyle().merge(TextStyle(color = Color.White)),
                enabled = permissionGranted,
                onClickAction = searchAction
            )
        }

        Column(
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.two_unit))
                .align(Alignment.BottomCenter)
        ) {
            // Fixed at 260 by 48 dp and anchored bottom center. It sits above the tab bar because
            // of the bottom padding on the enclosing Box.
            PrimaryButton(
                modifier = Modifier.size(260.dp, 48.dp),
                backgroundColor = colorResource(id = R.color.cloud),
                contentColor = Color.White,
                textRes = R.string.collection_points_returns_button,
                buttonTextStyle = buttonTextStyle().merge(TextStyle(color = Color.White)),
                onClickAction = navigateToList
            )
        }

        // Composed only until onMapLoaded sets the flag, and it fills the map area while it is
        // present.
        if (!isLoading.value) {
            AnimatedVisibility(
                visible = !isLoading.value,
                modifier = Modifier.matchParentSize(),
                enter = EnterTransition.None,
                exit = fadeOut()
            ) { }
        }
    }
}

/**
 * Fallback shown when the map cannot be used: an image, a title and a body text, plus an optional
 * button whose label comes from page.
 */
@Composable
fun NoLocationContent(
    @StringRes titleId: Int,
    @StringRes textId: Int,
    @StringRes page: Int?,
    onButtonTapped: () -> Unit,
) {
    // Padding comes before background, so the 48 dp margin takes its color from the parent Box
    // rather than from this Column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(48.dp)
            .background(colorResource(id = R.color.cloud)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.no_location_image),
            contentDescription = "No location image"
        )
        Text(
            text = stringResource(id = titleId),
            modifier = Modifier.padding(top = 24.dp),
            color = colorResource(id = R.color.rain),
            textAlign = TextAlign.Center,
            style = titleStyle()
        )
        Text(
            text = stringResource(id = textId),
            modifier = Modifier.padding(top = 32.dp),
            color = colorResource(id = R.color.rain),
            textAlign = TextAlign.Center,
            style = bodyStyle()
        )
        // A null page omits the button entirely, leaving the screen without an action.
        if (page != null) {
            LeafButton(
                textRes = page,
                onClickAction = { onButtonTapped() }
            )
        }
    }
}
