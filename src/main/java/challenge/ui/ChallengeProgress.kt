package challenge.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.rewards.ui.captionStyle
import com.allatia.horizon.R

/**
 * The label above a bar filled to progress, a fraction from 0 to 1.
 */
@Composable
fun ChallengeProgress(
    modifier: Modifier = Modifier,
    label: String,
    progress: Float
) {
    Column(modifier = modifier) {
        Text(text = label, style = captionStyle())
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = R.dimen.one_unit)),
            color = colorResource(id = R.color.leaf),
            backgroundColor = colorResource(id = R.color.cloud)
        )
    }
}
