package app.joingroup

/**
 * Outcomes handed to the caller: Closed after exit, Success once the invites are accepted.
 */
sealed class JoinGroupUiEvent {
    object Closed : JoinGroupUiEvent()
    object Success : JoinGroupUiEvent()
}
