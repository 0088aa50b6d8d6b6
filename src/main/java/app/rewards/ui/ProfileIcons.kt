/*
 * Draws one line with a cluster of small overlapping circular profile pictures followed by a
 * members caption. Each icon string is resolved through a ProfilePictureRepository to a drawable
 * resource. Only the first maxIcons entries are drawn, and the earliest ones are faded.
 */
package app.rewards.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.main.ProfilePictureRepository
import com.allatia.horizon.R

@Composable
fun ProfileIconRow(
    profileIcons: List<String>,
    membersText: String,
    maxIcons: Int = 4,
) {
    // A new repository instance is created on every composition of this function.
    val profilePictures = ProfilePictureRepository()
    val oneUnit = dimensionResource(id = R.dimen.one_unit)

    Row(
        modifier = Modifier.padding(oneUnit),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Negative spacing pulls each 16dp picture 5dp over its neighbour, which produces the
        // stacked look.
        Row(
            modifier = Modifier.alignByBaseline(),
            horizontalArrangement = Arrangement.spacedBy(-5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Entries at index maxIcons or later are skipped. With the default 4 and six names,
            // indexes 0 to 3 are drawn, and a maxIcons of zero or less draws none.
            profileIcons.forEachIndexed { index, icon ->
                if (index < maxIcons) {
                    // The first picture is drawn at 0.4 alpha, the second at 0.6, and the rest
                    // fully opaque.
                    val alpha = when (index) {
                        0 -> 0.4f
                        1 -> 0.6f
                        else -> 1f
                    }
                    Image(
                        painter = painterResource(profilePictures.findProfilePicture(icon).drawableRes),
                        contentDescription = "ProfileImageLogo",
                        modifier = Modifier
                            .size(16.dp)
                            .clip(CircleShape),
                        alpha = alpha
                    )
                }
            }
        }
        // The caption follows the pictures, separated by one unit of start padding.
        Text(
            text = membersText,
            modifier = Modifier.padding(start = oneUnit),
            textAlign = TextAlign.Left,
            style = smallStyle()
        )
    }
}
