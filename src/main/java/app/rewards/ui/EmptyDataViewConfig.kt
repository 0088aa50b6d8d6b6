/*
 * Holds the settings that EmptyDataViewContent reads; a null in any nullable field leaves out the
 * icon, the tint or the button.
 */
package app.rewards.ui

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.allatia.horizon.R

data class EmptyDataViewConfig(
    val emptyDataIconRes: Int?,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @StringRes val buttonTextRes: Int? = null,
    @ColorRes val backgroundColorRes: Int = R.color.cloud,
    @ColorRes val colorFilter: Int? = R.color.rain,
    val didTapButton: (() -> Unit)? = null
)
