/*
 * Event names that drawer click handlers pass to the view model's tracking call.
 */
package drawer

enum class DrawerEvent {
	COIN_VIEW_TAPPED,
	PUSH_NOTIFICATIONS_TOGGLED
}
