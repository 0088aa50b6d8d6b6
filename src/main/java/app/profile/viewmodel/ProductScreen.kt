/*
 * Renders the profile screen from the view model's LiveData UI state, and renders a single product
 * row. showScreen splits the UI state into separately observed fields, each with a fallback value
 * used until the LiveData emits. It passes these State holders, not their values, to
 * ProfileLazyListBuilder, and the builder becomes the LazyColumn content. While the screen is in
 * composition, a DisposableEffect runs ProfileOnStartCollector in viewModelScope and cancels it on
 * dispose. showProductItem draws a clickable row with a thumbnail and a name, and uses a local
 * image and fixed sample text in previews.
 */
package app.profile.viewmodel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.rewards.ui.bodyStyle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.allatia.horizon.R
import com.allatia.horizon.model.product.UserProduct
import kotlinx.coroutines.launch

@Composable
internal fun showScreen(viewModel: ProfileViewModel, navigationEvent: (ProfileEvent) -> Unit) {
    val scaffoldState = rememberScaffoldState()

    val uiStateLiveData = viewModel.uiStateLiveData
    // Each field gets its own observed State. The recycle, dispose and pending counts read 0 until
    // the first emission.
    val recycleCount = uiStateLiveData.map { it.recycleCount }.observeAsState(0)
    val disposeCount = uiStateLiveData.map { it.disposeCount }.observeAsState(0)
    val pendingCount = uiStateLiveData.map { it.pendingCount }.observeAsState(0)
    // Until state arrives, the icon falls back to the first entry of profilePictures, so that list
    // must hold at least one picture or indexing throws.
    val profileIcon = uiStateLiveData.map { it.profileIcon }.observeAsState(viewModel.profileIconHelper.profilePictures[0])
    val products = uiStateLiveData.map { it.products }.observeAsState(emptyList())
    // The ready flag reads false until the view model reports otherwise.
    val ready = uiStateLiveData.map { it.ready }.observeAsState(false)

    // Keyed on the view model, so the collector starts once per instance entering composition. It
    // runs in viewModelScope and is cancelled when the screen leaves composition.
    DisposableEffect(key1 = viewModel) {
        val job = viewModel.viewModelScope.launch { ProfileOnStartCollector(viewModel).invoke() }
        onDispose { job.cancel() }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        snackbarHost = { scaffoldState.snackbarHostState }
    ) {
        // The scaffold's content padding and the system bar insets are applied before the
        // background, so the white fill covers only the area inside them.
        Box(modifier = Modifier
            .padding(it)
            .statusBarsPadding()
            .navigationBarsPadding()
            .fillMaxSize()
            .background(colorResource(id = R.color.white))) {
            Column(
                modifier = Modifier.background(colorResource(id = R.color.cloud)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The keys are the State holders and not their current values, so a value change
                // alone does not rebuild the builder. The builder reads the latest values through
                // the States, and it is rebuilt only when a holder, the column scope or the
                // navigation callback changes.
                val lazyColumnItems = remember(
                    profileIcon,
                    recycleCount,
                    disposeCount,
                    pendingCount,
                    ready,
                    this,
                    products,
                    navigationEvent
                ) {
                    ProfileLazyListBuilder(
                        profileIcon,
                        recycleCount,
                        disposeCount,
                        pendingCount,
                        ready,
                        products,
                        navigationEvent
                    )
                }
                // The builder object is passed directly as the LazyListScope content.
                LazyColumn(content = lazyColumnItems)
            }
        }
    }
}

/**
 * The whole column, including the divider, is one click target that calls onClick.
 */
@Composable
fun showProductItem(product: UserProduct, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white))
            .clickable { onClick() }
    ) {
        // Previews show a fixed sample name instead of the product's own
        val productName =
            if (LocalInspectionMode.current)
                "Coke zero 330ml"
            else
                product.name

        Row(modifier = Modifier.fillMaxWidth()) {
            // A remote thumbnail is loaded only outside previews and when the URL is neither null
            // nor empty. Otherwise the local empty_user drawable is shown at the same 82dp size.
            // While the remote image loads, empty_user is also its placeholder, and crossfade
            // blends in the result.
            if (!LocalInspectionMode.current && !product.preferredThumbnailImageURL.isNullOrEmpty()) {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(product.preferredThumbnailImageURL)
                        .crossfade(true)
                        .build(),
                    contentDescription = "Product image",
                    modifier = Modifier
                        .size(82.dp)
                        .padding(10.dp)
                        .clip(RoundedCornerShape(dimensionResource(id = R.dimen.one_unit))),
                    placeholder = painterResource(id = R.drawable.empty_user),
                    contentScale = ContentScale.Crop
                )
            } else {
                Image(
                    painter = painterResource(id = R.drawable.empty_user),
                    contentDescription = "Product image",
                    modifier = Modifier
                        .size(82.dp)
                        .padding(dimensionResource(id = R.dimen.two_unit))
                        .clip(RoundedCornerShape(dimensionResource(id = R.dimen.one_unit)))
                )
            }

            // Weight 1f gives the name column all the row width left after the 82dp image.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = productName,
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.one_unit),
                        bottom = dimensionResource(id = R.dimen.one_unit),
                        end = dimensionResource(id = R.dimen.half_unit)
                    ),
                    textAlign = TextAlign.Left,
                    style = bodyStyle()
                )
            }
        }
        // A divider closes each item, so consecutive products in a list are visually separated.
        Divider()
    }
}
