/*
 * Draws the product detail page from ProductDetailViewModel state: each piece of the state is
 * mapped out of stateData and observed as Compose state, so the screen recomposes when the
 * LiveData emits. While the screen is composed, a product listener runs and a screen view is
 * tracked. The app bar turns edit and exit taps into navigation events, and a LazyColumn built by
 * PackagingScreenColumn renders the observed values.
 */
package productdetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.rewards.ui.AppBarWithExitAction
import com.allatia.horizon.model.content.ContentDisplayable
import com.allatia.horizon.model.labels.Label
import com.allatia.horizon.model.localauthorities.SelneRex
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.EcoscoreData
import kotlinx.coroutines.launch

@Composable
fun ProductDetailScreen(viewModel: ProductDetailViewModel, navigationEvent: (PackagingEvent) -> Unit) {
    val scaffoldState = rememberScaffoldState()

    // Product and selneRex have no initial value, so they stay null until stateData emits, while
    // the lists and flags below start empty or false.
    val product = viewModel.stateData.map { state -> state.product }.observeAsState()
    // Only PLACEHOLDER_STATUS gives true here, so LOADING_STATUS and POSTCODE_STATUS both give
    // false.
    val isPlaceholder = viewModel.stateData.map { state -> state.status == ProductDetailViewModel.ProductDetailState.PLACEHOLDER_STATUS }.observeAsState(false)

    val selneRex = viewModel.stateData.map { state -> state.selneRex }.observeAsState()

    // Disposals without a packaging are dropped, so this list can be shorter than
    // disposedPackaging.
    val packagings = viewModel.stateData.map { state ->
        state.userProduct?.disposedPackaging?.mapNotNull { it.packaging } ?: listOf()
    }.observeAsState(listOf())

    val labels = viewModel.stateData.map { state ->
        state.product?.labels ?: listOf()
    }.observeAsState(listOf())

    val ecoscore = viewModel.stateData.map { state -> state.product?.ecoscore }.observeAsState()

    // Articles feed contentItems and stories feed moreContent, and a missing relatedContent gives
    // an empty list for both.
    val contentItems = viewModel.stateData.map { state ->
        state.product?.relatedContent?.articles ?: listOf()
    }.observeAsState(listOf())

    val moreContent = viewModel.stateData.map { state ->
        state.product?.relatedContent?.stories ?: listOf()
    }.observeAsState(listOf())

    val isRefreshing = viewModel.stateData.map { state -> state.isRefreshing }.observeAsState(false)

    // Keyed on the view model, so a new view model cancels the old listener, starts a new one and
    // tracks the screen view again.
    DisposableEffect(key1 = viewModel) {
        // The listener runs in viewModelScope until this composition ends.
        val job = viewModel.viewModelScope.launch { ListenToProductFlow(viewModel)() }
        viewModel.trackScreenView(null)
        onDispose { job.cancel() }
    }

    // The edit callback is built anew on each recomposition, while the exit callback is remembered
    // per navigationEvent.
    Scaffold(
        topBar = { AppBarWithExitAction(onEditClick = ProductNavigationCallback(viewModel, navigationEvent), onExitPressed = remember(navigationEvent) { BackNavigationCallback(navigationEvent) }) },
        snackbarHost = { scaffoldState.snackbarHostState },
        scaffoldState = scaffoldState,
    ) {
        // Scaffold and system bar padding are applied before filling the size, and clipping keeps
        // content inside the rectangle.
        Box(
            Modifier
                .padding(it)
                .statusBarsPadding()
                .navigationBarsPadding()
                .fillMaxSize()
                .clip(RectangleShape),
            contentAlignment = Alignment.TopStart
        ) {
            Column {
                LazyColumn(
                    content = PackagingScreenColumn(
                        product,
                        isRefreshing,
                        isPlaceholder,
                        viewModel,
                        navigationEvent,
                        packagings,
                        selneRex,
                        labels,
                        ecoscore,
                        contentItems,
                        moreContent
                    )
                )
            }
        }
    }
}
