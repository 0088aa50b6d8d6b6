/*
 * Events the success screen passes to its caller's callback for handling.
 */
package groups.creationsuccess

sealed class CreationSuccessEvent {
    object DoneClicked : CreationSuccessEvent()
    data class DidTapDynamicLinkShare(val dynamicLink: String?) : CreationSuccessEvent()
    object FinishClicked : CreationSuccessEvent()
}
