/*
 * Builds community and product cards in Compose. CommunityCard puts CommunityHeader inside
 * ClickableCard, CommunityHeader turns a community's name, member count and optional subtitle into
 * ProductListingCard's text slots, and ProductListingCard draws the layered layout.
 * ProductListingCard stacks a background image under an overlay, then lays a title column at the
 * top-left and a subtitle and footer column at the bottom. Values pass only downward through
 * parameters, and no state is shared between the functions.
 */
package app.rewards.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.allatia.horizon.R

@Composable
fun CommunityCard(
  modifier: Modifier = Modifier.width(240.dp),
  subtitle: String?,
  imageUrl: String? = null,
  communityName: String,
  memberCount: Int? = null,
  cardTapped: () -> Unit
) {
  // cardTapped is wrapped in a lambda that calls it on each tap, and spacing is fixed at 0 so the
  // titles begin right at the top padding.
  ClickableCard(modifier = modifier, onClick = { cardTapped() }) {
    CommunityHeader(
      spacing = 0f, imageUrl = imageUrl, communityName = communityName, memberCount = memberCount, subtitle =
        subtitle
    )
  }
}

@Composable
fun CommunityHeader(
  modifier: Modifier = Modifier.width(240.dp),
  painter: Painter = painterResource(id = R.drawable.packaging_pattern_background),
  spacing: Float = 0f,
  imageUrl: String? = null,
  communityName: String,
  memberCount: Int? = null,
  subtitle: String? = null
) {
  // A null memberCount becomes 0 and is passed twice: once as the quantity that picks the plural
  // form and once as the format argument, so 3 members picks the locale's form for 3 and prints 3.
  // The footer string appears only when a subtitle is given, so it is never shown alone.
  ProductListingCard(
    modifier = modifier,
    painter = painter,
    spacing = spacing,
    imageUrl = imageUrl,
    topTitleText = communityName,
    titleText = pluralStringResource(
      R.plurals.number_of_members,
      memberCount ?: 0,
      memberCount ?: 0
    ),
    subtitleText = subtitle,
    footerText = if (subtitle != null) stringResource(R.string.common_items_recycled_text) else null
  )
}

@Composable
fun ProductListingCard(
  modifier: Modifier = Modifier.width(240.dp),
  painter: Painter = painterResource(id = R.drawable.packaging_pattern_background),
  spacing: Float = 0f,
  imageUrl: String? = null,
  topTitleText: String,
  titleText: String?,
  subtitleText: String?,
  footerText: String?,
  containerImageUrl: String? = null
) {
  Box(modifier = modifier) {
    // Without a product image the fallback painter is shown as the background
    if (imageUrl.isNullOrEmpty()) {
      Box {
        // The fallback painter fills and crops to the card; it is decorative, and the texts carry
        // the content.
        Image(
          painter = painter, contentDescription = "background image", modifier =
            Modifier.fillMaxSize(), alignment = Alignment.Center, contentScale = ContentScale.Crop
        )
        // The overlay is declared after the image so it draws on top, and matchParentSize lets it
        // cover the image without changing the Box's measured size.
        Box(modifier = Modifier.background(imageOverlay()).matchParentSize())
      }
    } else {
      Box {
        val context = LocalContext.current
        // While the remote image loads, the same fallback painter is the placeholder, and
        // crossfade blends the two when the load finishes.
        AsyncImage(
          model = ImageRequest.Builder(context).data(imageUrl).crossfade(true).build(),
          contentDescription = "Product image",
          modifier = Modifier.fillMaxSize(),
          placeholder = painter,
          alignment = Alignment.Center,
          contentScale = ContentScale.Crop
        )
        Box(modifier = Modifier.background(imageOverlay()).matchParentSize())
      }
    }
    Column(
      modifier = Modifier.align(Alignment.TopStart).padding(
        horizontal = dimensionResource(R.dimen.two_unit),
        vertical = dimensionResource(R.dimen.two_unit)
      )
    ) {
      // spacing is read as dp: 0f adds no offset, while 16f would push both titles 16dp down.
      Spacer(modifier = Modifier.height(spacing.dp))
      Text(text = topTitleText, textAlign = TextAlign.Start, style = footnoteStyle(Color.White))
      if (titleText != null) {
        Text(
          text = titleText,
          modifier = Modifier.padding(bottom = dimensionResource(R.dimen.three_unit)),
          textAlign = TextAlign.Start,
          style = smallStyle(Color.White)
        )
      }
    }
    Column(
      modifier = Modifier.align(Alignment.BottomCenter).padding(
        horizontal = dimensionResource(R.dimen.two_unit),
        vertical = dimensionResource(R.dimen.two_unit)
      )
    ) {
      // With a bounded width, this spacer becomes a square as wide as the column. Since the Box
      // only wraps its children, that square gives the card most of its height.
      Spacer(modifier = Modifier.aspectRatio(1f))
      Row(verticalAlignment = Alignment.CenterVertically) {
        // The container image is shown only for a non-empty URL, in a fixed 60dp square with Fit
        // so the whole image stays visible.
        if (!containerImageUrl.isNullOrEmpty()) {
          AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(containerImageUrl).crossfade(true).build(),
            contentDescription = "Container image",
            modifier = Modifier.size(60.dp, 60.dp),
            alignment = Alignment.CenterEnd,
            contentScale = ContentScale.Fit
          )
        }
        // The weighted spacer takes whatever width the image and the text column leave, pushing
        // the texts toward the right edge.
        Spacer(modifier = Modifier.weight(1f))
        Column {
          // Subtitle and footer are each optional and right-aligned, so either one can show
          // without the other.
          if (subtitleText != null) {
            Text(
              text = subtitleText,
              modifier = Modifier.fillMaxWidth().padding(top = 0.dp),
              textAlign = TextAlign.End,
              style = footnoteStyle(Color.White)
            )
          }
          if (footerText != null) {
            Text(
              text = footerText,
              modifier = Modifier.fillMaxWidth(),
              textAlign = TextAlign.End,
              style = subtitleStyle(Color.White)
            )
          }
        }
      }
    }
  }
}
