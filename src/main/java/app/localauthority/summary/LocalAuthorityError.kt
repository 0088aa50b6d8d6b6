/*
 * Pairs each local authority error with a string resource for its message.
 */
package app.localauthority.summary

import com.allatia.horizon.R

enum class LocalAuthorityError (val messageRes: Int) {
    GENERIC_ERROR(R.string.generic_error),
    SCHEME_ERROR(R.string.error_cannot_get_scheme)
}
