/*
 * Screen errors, each naming the string resource its snackbar displays.
 */
package app.groups.summary

import androidx.annotation.StringRes
import com.allatia.horizon.R

enum class GroupSummaryError(
    @StringRes val messageRes: Int
) {
    GENERIC_ERROR(R.string.generic_error)
}
