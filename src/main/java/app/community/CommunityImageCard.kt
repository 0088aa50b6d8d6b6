package app.community

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.rewards.ui.ProductListingCard

/**
 * A community card over an image: title and subtitle at the top, description and icon at the
 * bottom. Null texts are left out.
 */
@Composable
fun CommunityImageCard(
    modifier: Modifier,
    title: String,
    description: String?,
    subtitle: String?,
    icon: String?,
    imageUrl: String?
) {
    ProductListingCard(
        modifier = modifier,
        imageUrl = imageUrl,
        topTitleText = title,
        titleText = subtitle,
        subtitleText = description,
        footerText = null,
        containerImageUrl = icon
    )
}
