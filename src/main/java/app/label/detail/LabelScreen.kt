/*
 * Renders a scrollable detail page for one Label: a header image with an overlapping logo, then
 * the title, an optional description and an optional learn-more button. Apart from the scaffold
 * state, the screen keeps no state of its own. Every user action leaves through the
 * navigationEvent callback as a LabelDetailEvent: Dismissed comes from the app bar, and
 * DidTapLearnMore carries the label's website. A null label is tolerated throughout, showing the
 * placeholder header and an empty title and skipping the optional parts.
 */
package app.label.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.allatia.horizon.R
import com.allatia.horizon.model.labels.Label
import app.rewards.ui.AppBarWithNavIcon
import app.rewards.ui.ProfileIconView
import app.rewards.ui.TextButton
import app.rewards.ui.bodyStyle
import app.rewards.ui.buttonTextStyle
import app.rewards.ui.titleStyle

/**
 * When showNavIcon is false, the back callback handed to the app bar becomes null, so the caller
 * decides whether back navigation is offered.
 */
@Composable
fun LabelScreen(
    label: Label?,
    showNavIcon: Boolean = true,
    navigationEvent: (event: LabelDetailEvent) -> Unit,
) {
    // Remembered, so recompositions reuse the same scaffold state object.
    val scaffoldState = rememberScaffoldState()
    // Shared by both header image branches and by the logo offset, so changing it also moves where
    // the logo overlaps the header.
    val headerHeight = 240.dp

    // takeIf yields null instead of the back lambda when showNavIcon is false, and the lambda only
    // emits Dismissed without navigating itself.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppBarWithNavIcon(onNavigateBack = {
                navigationEvent(LabelDetailEvent.Dismissed)
            }.takeIf { showNavIcon })
        },
        snackbarHost = { scaffoldState.snackbarHostState },
    ) { innerPadding ->
        LazyColumn(modifier = Modifier.padding(innerPadding)) {
            item {
                // Box stacks its children, so the logo drawn after the Column paints on top of the
                // header image.
                Box {
                    Column {
                        // For a null label the safe call gives null, and isNullOrEmpty is true for
                        // that, so a missing label, a null URL and an empty URL all get the static
                        // placeholder.
                        if (label?.headerImageURL.isNullOrEmpty()) {
                            // No header URL, show the placeholder image
                            Image(
                                painter = painterResource(R.drawable.image_placeholder),
                                contentDescription = "Fallback header image",
                                modifier = Modifier.fillMaxWidth().height(headerHeight),
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            // This branch is only reached when label and its URL are non-null,
                            // which is why label!! cannot throw here. Coil shows the placeholder
                            // while loading and crossfades to the fetched image.
                            AsyncImage(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(label!!.headerImageURL)
                                    .crossfade(true)
                                    .build(),
                                contentDescription = "Label header image",
                                modifier = Modifier.fillMaxWidth().height(headerHeight),
                                placeholder = painterResource(R.drawable.image_placeholder),
                                contentScale = ContentScale.Crop
                            )
                        }
                        // The divider starts at the two_unit inset, the same inset used for the
                        // logo offset and the text padding below.
                        Divider(modifier = Modifier.padding(start = dimensionResource(R.dimen.two_unit)))
                    }
                    // If there's a logo, show it, overlapping the bottom of the header
                    label?.logoURL?.let {
                        // The 80dp icon is shifted down by headerHeight minus 40dp, that is 240 -
                        // 40 = 200dp, so its centre sits on the header's bottom edge. The offset
                        // does not change measured size, so the overhang does not enlarge the Box.
                        ProfileIconView.renderIcon(
                            Modifier
                                .size(80.dp)
                                .offset(dimensionResource(R.dimen.two_unit), headerHeight - 40.dp),
                            it
                        )
                    }
                }
            }
            // The title, description and button share one lazy item, so they compose and scroll as
            // a single block.
            item {
                // A null label or null title renders an empty string rather than skipping the
                // Text, so the title's padding is kept.
                Text(
                    text = label?.title ?: "",
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.two_unit),
                        top = dimensionResource(R.dimen.six_unit),
                        end = dimensionResource(R.dimen.two_unit),
                        bottom = dimensionResource(R.dimen.two_unit)
                    ),
                    textAlign = TextAlign.Left,
                    overflow = TextOverflow.Ellipsis,
                    style = titleStyle()
                )
                // Skipped only when description is null; an empty string still emits a padded
                // Text.
                label?.description?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(dimensionResource(R.dimen.two_unit)),
                        textAlign = TextAlign.Left,
                        overflow = TextOverflow.Visible,
                        style = bodyStyle()
                    )
                }
                // Only show the button when there is a URL
                label?.website?.let { url ->
                    TextButton(
                        modifier = Modifier,
                        color = colorResource(R.color.leaf),
                        buttonText = stringResource(R.string.common_learn_more_button),
                        textStyle = buttonTextStyle(),
                        onClickAction = {
                            navigationEvent(LabelDetailEvent.DidTapLearnMore(websiteUrl = url))
                        }
                    )
                }
            }
        }
    }
}
