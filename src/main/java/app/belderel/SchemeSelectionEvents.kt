package app.belderel

import app.firestore.AuthRepository

/** A choice is being saved: the screen shows its spinner. */
val SchemeSelectionLoading = SetStatusSelecting

/** A choice can't be saved (no user or no authority): the screen shows the list again. */
val SchemeSelectionError = SetStatusFailed

/** The signed-in user, or null. */
fun AuthRepository.getUser() = getCurrentUser()
