/*
 * Draws one label as a clickable logo above a centred title, with an animated circular border
 * marking selection. Selection is read from a LiveData that is observed as Compose state. A tap
 * does not change that state itself. It reports the toggled value to onClick, so the border only
 * moves once the caller updates the LiveData it passed in.
 */
package app.labels

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.rewards.ui.smallLabelStyle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.allatia.horizon.R
import com.allatia.horizon.model.labels.Label

/**
 * Without a caller-supplied selected LiveData, the default always holds false, so the border stays
 * hidden and every tap reports true.
 */
@Composable
internal fun LabelItem(
    modifier: Modifier = Modifier,
    label: Label,
    selected: LiveData<Boolean> = MutableLiveData(false),
    onClick: ((Boolean) -> Unit)? = null
) {

    // Until the LiveData holds a value this reads false. Each later change recomposes the item and
    // retargets both animations.
    val currentSelectedState by selected.observeAsState(false)

    // Width of the border drawn around a selected label
    val elevation by animateDpAsState(
        targetValue = if (currentSelectedState) 5.dp else 0.dp,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f)
    )
    // The border colour fades between leaf and transparent while the width animates on a spring
    // with damping 0.5. That spring is underdamped, so the width briefly overshoots 5.dp before it
    // settles.
    val borderColor by animateColorAsState(
        targetValue = if (currentSelectedState) colorResource(R.color.leaf) else Color.Transparent
    )

    Column(modifier = modifier) {
        // The caller's modifier is applied to the Column only.
        Box(
            modifier = Modifier
                .border(width = elevation, color = borderColor, shape = CircleShape)
                .clickable { onClick?.invoke(!currentSelectedState) },
            contentAlignment = Alignment.Center
        ) {
            // Coil loads logoURL asynchronously, shows the placeholder drawable until the image
            // arrives, then crossfades it in. Crop scaling fills the fixed 80x80 dp area.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(label.logoURL)
                    .crossfade(true)
                    .build(),
                contentDescription = "Icon image",
                modifier = Modifier.width(80.dp).height(80.dp),
                placeholder = painterResource(R.drawable.image_placeholder),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            )
        }
        // The title gets a fixed 100x45 dp box, wider than the 80 dp logo. Text that needs more
        // room is clipped instead of growing the item.
        Text(
            text = label.title,
            modifier = Modifier.width(100.dp).height(45.dp),
            textAlign = TextAlign.Center,
            style = smallLabelStyle()
        )
    }
}
