package validation

import android.util.Patterns

/**
 * True when the whole string has the form of an email address.
 */
fun String.isEmailValid(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()
