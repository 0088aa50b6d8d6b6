/*
 * Holds the spinner content that a loading AnimatedVisibility block draws, kept as one shared
 * lambda value rather than being rebuilt on each use.
 */
package app.collectionpoint

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.allatia.horizon.R

/**
 * The lambda's receiver means it can only be passed where an AnimatedVisibilityScope content block
 * is expected.
 */
internal object CollectionPointDetailSingletons {
    // Progress spinner shown inside an AnimatedVisibility block.
    val loadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.background(colorResource(R.color.cloud)).wrapContentSize(),
            color = colorResource(R.color.leaf)
        )
    }
}
