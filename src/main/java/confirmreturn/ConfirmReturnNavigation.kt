/*
 * Navigation outcomes the confirm screen reports: Done after a successful commit, or Back.
 */
package confirmreturn

sealed class ConfirmReturnNavigation {
    object Done: ConfirmReturnNavigation()
    object Back : ConfirmReturnNavigation()
}
