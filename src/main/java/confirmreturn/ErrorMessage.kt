/*
 * Errors the screen can show, each mapped to a string resource.
 */
package confirmreturn

import androidx.annotation.StringRes

import com.allatia.horizon.R

enum class ErrorMessage(
    @StringRes val messageResId: Int
) {
    GENERIC_ERROR(R.string.generic_error)
}
