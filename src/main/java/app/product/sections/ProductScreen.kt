/*
 * Builds the disposed-product screen from the view model's LiveData state, and draws a card for
 * one disposed packaging item. ProductScreen derives separate observed values from
 * viewModel.state: user product, labels, articles, stories, ecoscore and loading. Each defaults to
 * empty, false or a fresh object, and they are handed as State objects to
 * DisposedProductScreenContent, which fills the LazyColumn. Navigation requests flow outward
 * through navigationEvent as ProductAction values.
 */
package app.product.sections

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.map
import app.rewards.ui.AppBarWithNavIcon
import app.rewards.ui.bodyLargeStyle
import app.rewards.ui.smallLabelStyle
import com.allatia.horizon.R
import com.allatia.horizon.model.packaging.DisposedPackaging
import com.allatia.horizon.model.product.UserProduct

/**
 * Displays disposed product screen using provided [viewModel]
 */
@Composable
fun ProductScreen(
    viewModel: DisposedProductViewModel,
    showNavIcon: Boolean = true,
    navigationEvent: (ProductAction) -> Unit
) {
    val scaffoldState = rememberScaffoldState()
    // Kept as a State rather than delegated so it can be passed directly to
    // DisposedProductScreenContent; a null userProduct becomes a default UserProduct().
    val userProduct = viewModel.state.map { it.userProduct ?: UserProduct() }.observeAsState(UserProduct())
    val articles by viewModel.state.map { it.product?.relatedContent?.articles ?: emptyList() }
        .observeAsState(emptyList())
    val stories by viewModel.state.map { it.product?.relatedContent?.stories ?: emptyList() }
        .observeAsState(emptyList())
    val labels by viewModel.state.map { it.product?.labels ?: emptyList() }
        .observeAsState(emptyList())
    // No initial value is given, so ecoscoreData stays null until state emits, and also whenever
    // the product or its ecoscore is null.
    val ecoscoreData by viewModel.state.map { it.product?.ecoscore }
        .observeAsState()
    val loading by viewModel.state.map { it.loading }
        .observeAsState(false)

    // Keyed on viewModel, so trackScreen runs once when the screen enters composition and again
    // only if a different view model instance is passed; nothing is undone on dispose.
    DisposableEffect(viewModel) {
        viewModel.trackScreen(null)

        onDispose { }
    }
    // In the top bar, takeIf turns the back callback into null when showNavIcon is false; when it
    // is present, tapping back emits ProductAction.GenericError through navigationEvent.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppBarWithNavIcon(
                onNavigateBack = {
                    navigationEvent(ProductAction.GenericError)
                }.takeIf { showNavIcon }
            )
        },
        // No snackbar host is shown on this screen
        snackbarHost = { },
        content = { innerPadding ->
            Box(modifier = Modifier
                .padding(innerPadding)
                .padding(bottom = dimensionResource(id = R.dimen.tabBarHeight))
                .navigationBarsPadding()
                .imePadding()
                .fillMaxSize()
                .background(Color.White)) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // rememberUpdatedState wraps the delegated values back into State objects,
                    // matching userProduct, so the content builder receives States whose values
                    // track the latest observed data.
                    LazyColumn(content = DisposedProductScreenContent(
                        userProduct, rememberUpdatedState(labels), rememberUpdatedState(loading), viewModel,
                        navigationEvent, rememberUpdatedState(ecoscoreData), rememberUpdatedState(articles),
                        rememberUpdatedState(stories)
                    ))
                }
            }
        }
    )
}

@Composable
fun DisposedPackagingCard(
    disposedPackaging: DisposedPackaging
) {

    // Missing packaging falls back to a fixed name and the unknown drawable, so the card still has
    // text and an icon.
    val displayName = disposedPackaging.packaging?.resolvedPackagingDisplayName ?: "Unknown packaging"
    val icon = disposedPackaging.packaging?.resolvedContainer?.icon ?: R.drawable.unknown

    // Picks the text color and action text. With no disposeAction it uses night and an empty
    // string. An immediate action shows actionedTextResId; otherwise it shows
    // secondaryActionedTextResId, or actionedTextResId when that is null. For example, a
    // non-immediate action with no secondary id shows the primary text.
    val (colorResId, actionText) = disposedPackaging.disposeAction?.let { action ->
        action.colorResId to if (action.isImmediateAction) {
            stringResource(action.actionedTextResId)
        }
        else {
            stringResource(action.secondaryActionedTextResId ?: action.actionedTextResId)
        }
     } ?: (R.color.night to "")

    Column(modifier = Modifier
        .fillMaxWidth()
        .background(colorResource(id = R.color.white))) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clip comes before background so the grey fill gets rounded corners; padding after
            // size insets the icon within the 64dp square rather than enlarging it.
            Box(modifier = Modifier
                .align(Alignment.CenterVertically)
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.one_unit)))
                .background(colorResource(id = R.color.grey))
                .size(64.dp)
                .padding(dimensionResource(id = R.dimen.one_unit))) {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = "Packaging container",
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
            Column(modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = dimensionResource(id = R.dimen.one_unit))) {
                // Only an empty resolved display name hides this text, since the fallback name is
                // non-empty.
                displayName.takeIf { it.isNotEmpty() }?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(10.dp),
                        textAlign = TextAlign.Left,
                        style = bodyLargeStyle()
                    )
                }
                // The action line is always rendered, even as empty text when there is no
                // disposeAction.
                Text(
                    text = actionText,
                    modifier = Modifier.padding(start = 10.dp, end = 0.dp, bottom = 10.dp, top = 0.dp),
                    color = colorResource(id = colorResId),
                    textAlign = TextAlign.Left,
                    style = smallLabelStyle()
                )
            }
        }
    }
}
