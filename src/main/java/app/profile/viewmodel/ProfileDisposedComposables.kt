/*
 * Holds two lazy-list item lambdas for a disposed-products section, a header row and an empty-data
 * block, both drawn on white.
 */
package app.profile.viewmodel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.allatia.horizon.R
import app.rewards.ui.EmptyDataViewConfig
import app.rewards.ui.EmptyDataViewContent
import app.rewards.ui.settingsRow

object ProfileDisposedComposables {

    /**
     * Typed as a LazyItemScope extension so callers can pass it directly as a lazy-list item; it
     * shows the header string as a settings row.
     */
    val headerComposable: @Composable LazyItemScope.() -> Unit = {
        settingsRow(textRes = R.string.profile_disposed_header, colorRes = R.color.white)
    }

    /**
     * An eight-unit white spacer sits above the empty-data view and matches its white background;
     * the view has no icon because emptyDataIconRes is null.
     */
    val emptyComposable: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier
                .background(colorResource(R.color.white), RectangleShape)
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.eight_unit))
        )
        EmptyDataViewContent.renderEmptyData(
            viewConfig = EmptyDataViewConfig(
                emptyDataIconRes = null,
                titleRes = R.string.profile_disposed_empty_title,
                descriptionRes = R.string.profile_disposed_empty_subtitle,
                backgroundColorRes = R.color.white
            )
        )
    }
}
