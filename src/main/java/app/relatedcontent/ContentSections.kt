/*
 * Shows related content as a horizontally scrolling row of cards, or a loading or empty-state
 * message in its place. RelatedContent picks one of three branches from isLoading and the list,
 * and in the filled branch passes each item to ProductCard together with the same view
 * configuration and tap callback. ProductCard takes its size, image scaling and font sizes from
 * that configuration, draws a header image above a one-line title and subtitle, and reports a tap
 * by passing the item's id outward.
 */
package app.relatedcontent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.rewards.ui.CardContainer
import app.rewards.ui.footnoteStyle
import app.rewards.ui.subtitleStyle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.allatia.horizon.R
import com.allatia.horizon.model.content.ContentDisplayable

/**
 * Card for one content item; its width and height come from dimension resources whose ids the
 * configuration supplies, so every card in a row has the same fixed size.
 */
@Composable
fun ProductCard(
    content: ContentDisplayable,
    viewConfiguration: RelatedContentViewConfiguration,
    didTapCard: (String) -> Unit
) {
    // The click handler sends only content.id to the callback, never the whole item. Because
    // clickable comes before size in the chain, the tap area matches the sized card.
    CardContainer(
        modifier = Modifier
            .clickable { didTapCard(content.id) }
            .size(
                width = dimensionResource(viewConfiguration.relatedContentCardWidthResId),
                height = dimensionResource(viewConfiguration.relatedContentCardHeightResId)
            )
            .background(Color.White)
            .shadow(2.dp, RoundedCornerShape(dimensionResource(R.dimen.two_unit))),
    ) {
        Column {
            // Holds the image. weight(1f, fill = false) gives it at most the height left over
            // after the two text rows, and lets it be shorter when the image is smaller, so the
            // title and subtitle are never pushed out of the fixed-height card.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .padding(bottom = dimensionResource(R.dimen.half_unit))
            ) {
                // A null or empty URL uses the bundled drawable and makes no network request.
                if (content.headerImageURL.isNullOrEmpty()) {
                    Image(
                        painter = painterResource(R.drawable.clouds_background),
                        contentDescription = "Product image",
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = viewConfiguration.imageContentScale,
                    )
                } else {
                    // Coil loads the remote image with a crossfade and shows the same bundled
                    // drawable as a placeholder until it arrives, so both branches look alike
                    // while loading.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(content.headerImageURL)
                            .crossfade(true)
                            .build(),
                        contentDescription = "Product image",
                        placeholder = painterResource(R.drawable.clouds_background),
                        contentScale = viewConfiguration.imageContentScale,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }

            // merge keeps the shared footnote style and overrides only its font size with the
            // configured value. One line with an ellipsis keeps long titles from growing the card.
            Text(
                text = content.title,
                style = footnoteStyle().merge(
                    TextStyle(
                        fontSize = viewConfiguration.titleFontSize,
                    )
                ),
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.one_unit)
                )
            )
            // Same one-line rule as the title. The extra bottom padding keeps the subtitle off the
            // card's lower edge.
            Text(
                text = content.subtitle,
                style = subtitleStyle().merge(
                    TextStyle(
                        fontSize = viewConfiguration.subtitleFontSize,
                    )
                ),
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.one_unit),
                    end = dimensionResource(R.dimen.one_unit),
                    bottom = dimensionResource(R.dimen.one_unit)
                )
            )
        }
    }
}

@Composable
fun RelatedContent(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    relatedContentDisplayable: List<ContentDisplayable>,
    viewConfiguration: RelatedContentViewConfiguration,
    didTapContent: (String) -> Unit
) {
    // modifier is the caller's and gets fillMaxWidth added to it; the inner children build fresh
    // Modifier chains instead.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Loading wins over data: with isLoading true and five items in the list, only the spinner
        // and loading text appear. The empty-state text shows only when loading has finished and
        // the list has no items.
        if (isLoading) {
            CircularProgressIndicator(
                color = colorResource(R.color.leaf_dark),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        top = dimensionResource(R.dimen.four_unit),
                        bottom = dimensionResource(R.dimen.two_unit),
                    )
            )
            Text(
                text = stringResource(viewConfiguration.loadingTextResId),
                style = subtitleStyle(),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        bottom = dimensionResource(R.dimen.four_unit),
                    )
            )
        } else if (relatedContentDisplayable.isEmpty()) {
            Text(
                text = stringResource(viewConfiguration.emptyStateTextResId),
                style = subtitleStyle(),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(dimensionResource(R.dimen.four_unit))
            )
        } else {
            // spacedBy puts a two-unit gap between neighbouring items, and that includes the gap
            // after the blank leading item.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(R.dimen.one_unit)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.two_unit))
            ) {
                // Leading item so the row starts with one spacing gap
                item { }
                // Items are given no key, so they are identified by position. Every card gets the
                // same didTapContent, and each card supplies its own id when tapped.
                items(relatedContentDisplayable) {
                    ProductCard(
                        it,
                        viewConfiguration,
                        didTapContent
                    )
                }
            }
        }
    }
}
