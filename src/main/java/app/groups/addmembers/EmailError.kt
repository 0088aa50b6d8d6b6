/*
 * Validation failures for a typed address, each carrying the text the snackbar shows.
 */
package app.groups.addmembers

enum class EmailError(val message: String) {
    EMAIL_EMPTY("The email address is empty"),
    EMAIL_INVALID("The email address is invalid"), DUPLICATE_EMAIL("Duplicate emails are not allowed")
}
