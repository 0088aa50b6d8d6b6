/*
 * Draws a full-width profile summary on the cloud background: a coin counter at the top right, the
 * profile picture centred below it, and a centred row showing the recycled and packaging counts
 * with their labels. The coin counter is a classic Android CoinsView embedded through AndroidView,
 * while everything else is Compose. All values arrive as parameters, so the display changes only
 * when callers recompose it with new counts.
 */
package app.itemlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.main.ProfilePictureRepository
import app.rewards.ui.bodyLargeStyle
import app.rewards.ui.subtitleStyle
import com.allatia.horizon.R
import com.allatia.horizon.customviews.CoinsView

/**
 * Takes counts that are already computed and does no loading of its own.
 */
@Composable
fun CoinsSummary(
    profileIcon: ProfilePictureRepository.ProfilePicture,
    recycledCount: Int,
    packagingCount: Int,
    coinCount: Int
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.cloud))
    ) {
        // The factory creates the CoinsView and attaches its click listener once, and update then
        // pushes coinCount into that same view, so the count is never passed through the factory.
        AndroidView(
            factory = { context ->
                return@AndroidView CoinsView(context).apply {
                    setOnClickListener(CoinsViewClickListener())
                }
            },
            modifier = Modifier
                .align(Alignment.End)
                .padding(top = 10.dp),
            update = { coinsView ->
                coinsView.setCoinCount(coinCount)
            }
        )
        // The 136dp size includes the 24dp padding on each side, which leaves 88dp for the picture
        // itself.
        Image(
            painter = painterResource(profileIcon.drawableRes),
            contentDescription = "ProfileImageLogo",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(136.dp)
                .padding(24.dp)
        )

        // Container for 'Recycled' and 'Packaging' items.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // Each column stacks a count above its label, with both centred on the column's widest
            // child.
            Column {
                Text(
                    text = recycledCount.toString(),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = bodyLargeStyle()
                )
                Text(
                    text = stringResource(R.string.contributions_recycled),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = subtitleStyle()
                )
            }
            // A fixed 48dp gap separates the two count columns, which the row's Center arrangement
            // then centres together as one group.
            Spacer(modifier = Modifier.width(48.dp))
            Column {
                Text(
                    text = packagingCount.toString(),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = bodyLargeStyle()
                )
                Text(
                    text = stringResource(R.string.contributions_packaging),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = subtitleStyle()
                )
            }
        }
    }
}
