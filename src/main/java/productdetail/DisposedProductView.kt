/*
 * Draws the header for a disposed product: a full-width column on the cloud colour holding a
 * centred picture, an optional brand line, the product name and space at the bottom. The texts and
 * the image URL come from the given ProductDetailConfiguration, except in inspection previews,
 * where fixed sample texts replace them and no remote image is fetched. A present URL is loaded
 * with Coil; otherwise a local drawable is shown in a box of the same 100dp size.
 */
package productdetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.allatia.horizon.R
import app.rewards.ui.captionStyle
import app.rewards.ui.labelStyle

@Suppress("unused")
@Composable
fun DisposedProductView(viewConfiguration: ProductDetailConfiguration) {
    // The outer column fills the width so the background covers all of it, while the inner column
    // centres its content horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(id = R.color.cloud))
    ) {

        // Previews show sample texts instead of the configuration's values
        val isInPreview = LocalInspectionMode.current
        // DisposedProductViewConfiguration always passes an empty brandsName, so outside previews
        // the brand line below is left out for it.
        val brandName = if (isInPreview) "Glass pot" else viewConfiguration.brandsName
        val productName = if (isInPreview) "Recycled" else viewConfiguration.productName

        Column(
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally)
        ) {

            // The remote image is only loaded outside previews and when a URL is present
            val hasImage = !isInPreview && viewConfiguration.productImageURLString.isNotEmpty()
            if (hasImage) {
                // The request is built again whenever this branch recomposes; crossfade fades the
                // loaded image in over the placeholder.
                val requestBuilder = ImageRequest.Builder(LocalContext.current)
                    .data(viewConfiguration.productImageURLString)
                    .crossfade(true)
                // Modifier order sets the drawn area: size fixes the box at 100dp, then 10dp
                // padding on every side leaves 80dp, which clip then rounds.
                AsyncImage(
                    model = requestBuilder.build(),
                    contentDescription = "Product image",
                    placeholder = painterResource(id = R.drawable.empty_user),
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(size = 100.dp)
                        .padding(all = 10.dp)
                        .clip(shape = RoundedCornerShape(size = dimensionResource(id = R.dimen.one_unit)))
                        .align(alignment = Alignment.CenterHorizontally),
                )
            } else {
                // The fallback pads with the two_unit dimension rather than 10dp, so its inner
                // size follows that resource instead of the 80dp above.
                Image(
                    painter = painterResource(id = R.drawable.empty_user),
                    contentDescription = "Product image",
                    modifier = Modifier
                        .size(size = 100.dp)
                        .padding(all = dimensionResource(id = R.dimen.two_unit))
                        .clip(shape = RoundedCornerShape(size = dimensionResource(id = R.dimen.one_unit)))
                        .align(alignment = Alignment.CenterHorizontally),
                )
            }

            // An empty brand is skipped entirely so no padded blank row remains.
            if (brandName.isNotEmpty()) {
                Text(
                    text = brandName,
                    style = captionStyle(),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(all = 10.dp)
                        .align(alignment = Alignment.CenterHorizontally)
                )
            }

            // Unlike the brand, the name is always drawn, even if empty, with padding only at
            // start and bottom.
            Text(
                text = productName,
                style = labelStyle(),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(start = 10.dp, bottom = 10.dp)
                    .align(alignment = Alignment.CenterHorizontally)
            )

            // With no size of its own, the Spacer's 18dp padding above and below gives it 36dp of
            // height.
            Spacer(modifier = Modifier.padding(vertical = 18.dp))

        }
    }
}
