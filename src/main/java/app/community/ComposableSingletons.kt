/*
 * Holds shared composable lambdas for the community list: an empty content, spacers sized from
 * dimension resources, and section headers drawn as body text in the cloud colour. Because they
 * live in an object, every list item that uses one gets the same lambda instance.
 */
package app.community

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.rewards.ui.bodyText
import com.allatia.horizon.R

object ComposableSingletons {
    val emptyLambda: @Composable () -> Unit = {}
    val fourUnitSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(dimensionResource(R.dimen.four_unit)))
    }
    val homeAreaHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        bodyText(stringResource(R.string.home_area_section_header), R.color.cloud)
    }
    val groupsHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        bodyText(stringResource(R.string.groups_section_header), R.color.cloud)
    }
    val challengesHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        bodyText(stringResource(R.string.challenges_section_header), R.color.cloud)
    }
    /**
     * Spacer as tall as the tabBarHeight dimension, which leaves room below the last item for the
     * tab bar.
     */
    val tabBarSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(dimensionResource(R.dimen.tabBarHeight)))
    }
}
