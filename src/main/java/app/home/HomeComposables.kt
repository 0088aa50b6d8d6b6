package app.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.rewards.ui.titleWithSubtitle
import com.allatia.horizon.R

/**
 * Each lambda has LazyItemScope as its receiver, so it can only run as item content inside a lazy
 * list.
 */
internal val articlesHeaderLambda: @Composable LazyItemScope.() -> Unit = {
    titleWithSubtitle(
        title = stringResource(R.string.discover_articles_header),
        subtitle = stringResource(R.string.discover_articles_subtitle)
    )
}

internal val storiesHeaderLambda: @Composable LazyItemScope.() -> Unit = {
    titleWithSubtitle(
        title = stringResource(R.string.discover_stories_header),
        subtitle = stringResource(R.string.discover_stories_subtitle)
    )
}

/**
 * A blank gap exactly 90 dp high, with no other content.
 */
internal val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(90.dp))
}
