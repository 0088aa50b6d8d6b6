/*
 * Renders a tappable card for one group: a cropped header image from the group's URL, or a bundled
 * pattern when there is none, under the group name and a localized member count in white. Tapping
 * hands the same group back through didTapCard.
 */
package app.group.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextAlign
import app.rewards.ui.ClickableCard
import app.rewards.ui.bodyLargeStyle
import app.rewards.ui.captionStyle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.allatia.horizon.R
import com.allatia.horizon.model.groups.Group
import java.text.NumberFormat

@Composable
fun GroupCard(
    modifier: Modifier = Modifier,
    group: Group,
    numberFormat: NumberFormat,
    didTapCard: (Group) -> Unit,
) {

    // The role-list size picks the plural form, and the same count formatted through numberFormat
    // is passed as the format argument, so 1200 roles is passed as "1,200" under a grouping
    // format.
    val membersText = pluralStringResource(
        id = R.plurals.number_of_members,
        count = group.userRoles.size,
        numberFormat.format(group.userRoles.size)
    )

    // The lambda captures this composition's group, so the callback receives exactly the group
    // rendered.
    ClickableCard(
        onClick = { didTapCard(group) },
        modifier = modifier
            .fillMaxWidth(),
    ) {

        // One painter serves as both the fallback image and the network placeholder, and both
        // branches share one crop scale so they fill the same way.
        val defaultImage = painterResource(id = R.drawable.trees_pattern_background)
        val contentScale = ContentScale.Crop

        // Null and empty URLs both skip the network request and show the bundled pattern.
        if (group.headerImageURLString.isNullOrEmpty()) {
            Image(
                painter = defaultImage,
                contentDescription = "Group header image",
                modifier = Modifier.fillMaxSize(),
                contentScale = contentScale
            )
        } else {
            Box(
                contentAlignment = Alignment.Center
            ) {
                // Coil fetches the URL asynchronously; the pattern shows while the request is
                // pending, and crossfade blends in the loaded image.
                AsyncImage(
                    model = ImageRequest
                        .Builder(LocalContext.current)
                        .data(group.headerImageURLString)
                        .crossfade(true)
                        .build(),
                    placeholder = defaultImage,
                    contentDescription = "Product image",
                    contentScale = contentScale,
                    modifier = Modifier,
                )
            }
        }

        Column {
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.two_unit))
            ) {
                // The weighted spacer takes any height the inner column has left over, placing the
                // name and member count after it.
                Spacer(modifier = Modifier.weight(1f))
                // A null name renders as empty text rather than failing.
                Text(
                    text = group.name ?: "",
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.one_unit)),
                    textAlign = TextAlign.Left,
                    style = bodyLargeStyle(
                        color = Color.White
                    ),
                )
                Text(
                    text = membersText,
                    modifier = Modifier
                        .padding(bottom = dimensionResource(id = R.dimen.one_unit)),
                    textAlign = TextAlign.Left,
                    style = captionStyle(
                        color = Color.White
                    ),
                )
            }
        }
    }
}
