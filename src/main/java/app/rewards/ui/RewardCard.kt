/*
 * Draws one reward as a card: a header image above single-line offer and title texts, with an info
 * button laid over the top end when the reward has a description. The Box stacks the content
 * column and the button row in the same area. Data flows one way from the Reward fields into the
 * views, and the only output is the tap callback.
 */
package app.rewards.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.allatia.horizon.R
import com.allatia.horizon.model.rewards.Reward

/**
 * A caller that passes its own modifier replaces the 240.dp default, so it must set a width itself
 * if one is wanted; didTapRewardInfo receives the title first, then the description.
 */
@Composable
fun rewardCard(
    modifier: Modifier = Modifier.width(240.dp),
    reward: Reward,
    didTapRewardInfo: (String, String) -> Unit
) {
    // Box draws its children in order, so the Row declared second lands on top of the Column.
    Box(
        modifier.shadow(
            elevation = 2.dp,
            shape = RoundedCornerShape(dimensionResource(R.dimen.two_unit))
        ).background(Color.White)
    ) {
        Column {
            // weight with fill = false gives the image area only the height left after the two
            // texts are measured, so in a height-bounded card the image shrinks instead of pushing
            // the text out, and it is never stretched past its own size.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .padding(bottom = dimensionResource(R.dimen.half_unit))
            ) {
                val backgroundImageResource = R.drawable.clouds_background
                // Null and empty URLs both fall back to the bundled drawable without a network
                // request.
                if (reward.imageURLString.isNullOrEmpty()) {
                    Image(
                        painter = painterResource(backgroundImageResource),
                        contentDescription = "Prize header fallback image",
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.Crop
                    )
                }
                else {
                    // Coil loads the URL asynchronously and shows the same drawable as a
                    // placeholder until the image crossfades in.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(reward.imageURLString)
                            .crossfade(true)
                            .build(),
                        contentDescription = "Prize header image",
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = painterResource(backgroundImageResource),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            // The offer is padded at the top and sides and the title at the bottom and sides, so
            // the pair is framed by one_unit without a doubled gap between them; each is cut to
            // one line with an ellipsis.
            Text(
                text = reward.offer,
                style = accentCaptionStyle(),
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.one_unit),
                    top = dimensionResource(R.dimen.one_unit),
                    end = dimensionResource(R.dimen.one_unit)
                ),
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = reward.title,
                style = titleStyle(),
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.one_unit),
                    end = dimensionResource(R.dimen.one_unit),
                    bottom = dimensionResource(R.dimen.one_unit)
                ),
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // Overlays the info button at the top end of the card
        Row {
            // The weighted Spacer takes all free width, pushing the button to the end edge.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            // Only a null description hides the button; an empty description still shows one.
            reward.description?.let { description ->
                IconButton(
                    onClick = {
                        didTapRewardInfo(reward.title, description)
                    },
                    modifier = Modifier.padding(dimensionResource(R.dimen.one_unit)),
                    content = MessageCardPreviews.previewLambda
                )
            }
        }
    }
}
