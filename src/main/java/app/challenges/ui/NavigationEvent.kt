/*
 * Navigation results from the join-success screen: idle, or a share whose name or link may be
 * missing.
 */
package app.challenges.ui

sealed class NavigationEvent {
  object Idle : NavigationEvent()
  data class DidTapDynamicLinkShare(
    val challengeName: String?,
    val dynamicLink: String?,
  ) : NavigationEvent()
}
