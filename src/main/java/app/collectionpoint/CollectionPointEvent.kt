/*
 * Names the user actions and alerts that can be reported on this screen.
 */
package app.collectionpoint

enum class CollectionPointEvent {
    RETURNS_LIST_SELECTED,
    TOO_FAR_ALERT_SHOWED,
    NO_ITEMS_ACCEPTED_ALERT_SHOWED,
    NO_PENDING_ITEMS_ALERT_SHOWED,
    NO_LOCATION_ALERT_SHOWED,
    DID_TAP_EXIT
}
