package app.groups.addmembers

import android.util.Patterns

/**
 * Whether the text has the form of an email address, e.g. "a@b.com" but not "a@" or "a b@c.com".
 */
fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()
