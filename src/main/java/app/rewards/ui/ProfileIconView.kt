/*
 * Loads a profile picture from a URL with Coil and shows it inside a box with a shadow and rounded
 * corners. A local placeholder drawable is shown until the image arrives.
 */
package app.rewards.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.allatia.horizon.R

object ProfileIconView {

    /**
     * The default 60dp size applies only when no modifier is passed, because a caller's modifier
     * replaces it completely.
     */
    @Composable
    fun renderIcon(
        modifier: Modifier = Modifier.size(60.dp),
        iconURL: String,
    ) {
        // By default, shadow with a non-zero elevation also clips the content to the rounded
        // shape.
        Box(
            modifier = modifier.shadow(
                elevation = 2.dp,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.one_unit))
            )
        ) {
            // The white background comes before the 5dp padding, so a white frame surrounds the
            // image. Crop fills the remaining area and trims the overflow.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(iconURL)
                    .crossfade(true)
                    .build(),
                contentDescription = "Icon image",
                placeholder = painterResource(R.drawable.empty_user),
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .background(Color.White, shape = RectangleShape)
                    .padding(5.dp)
                    .fillMaxSize()
            )
        }
    }
}
