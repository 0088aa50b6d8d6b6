package returns

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.rewards.ui.settingsRow
import com.allatia.horizon.R

object ReturnsListComposables {

    /**
     * Header row of the list, drawn as a settings row with the returns title in the cloud color.
     */
    val titleComposable: @Composable LazyItemScope.() -> Unit = {
        settingsRow(
            textRes = R.string.returns_list_title,
            colorRes = R.color.cloud
        )
    }

    /**
     * Content for an animated visibility block, using the leaf and cloud colors resolved through
     * the current composer.
     */
    val animatedContentComposable: @Composable AnimatedVisibilityScope.() -> Unit = {
        y0.l3_2.a(
            0.0f, 0, 4,
            l9.b0_2.x(R.color.leaf, currentComposer),
            currentComposer,
            p0.l1_2.p(
                androidx.activity.l_2.l(o1.h_2.a_2.a, l9.b0_2.x(R.color.cloud, currentComposer), t1.b0_2.a),
                null,
                3
            )
        )
    }
}
