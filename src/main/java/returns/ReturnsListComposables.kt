/*
 * Holds two reusable composable lambdas for the returns list: a title row for a lazy list and a
 * progress spinner for an animated visibility block. Their receiver types decide where they fit.
 */
package returns

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import app.rewards.ui.settingsRow
import com.allatia.horizon.R

object ReturnsListComposables {

    /**
     * The LazyItemScope receiver means this can only be passed where lazy list item content is
     * expected, for example item(content = titleComposable).
     */
    val titleComposable: @Composable LazyItemScope.() -> Unit = {
        settingsRow(
            textRes = R.string.returns_list_title,
            colorRes = R.color.cloud
        )
    }

    /**
     * The background comes before wrapContentSize, so it fills the area the wrapper takes, which
     * can be larger than the spinner itself.
     */
    val animatedContentComposable: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(
            color = colorResource(R.color.leaf),
            modifier = Modifier.background(colorResource(R.color.cloud), RectangleShape).wrapContentSize()
        )
    }
}
