/*
 * Names the analytics events that the collection point map screen can report through trackEvent.
 */
package app.obnetix

enum class CollectionPointEvent {
    DID_TAP_SEARCH,
    RETURNS_LIST_SELECTED,
    DID_ENABLE_LOCATION_PERMISSIONS,
    CANNOT_RENDER_MAP_NO_GOOGLE_PLAY_SERVICES,
    DID_SHOW_COLLECTION_POINT_SUMMARY,
    DID_SHOW_COLLECTION_POINT_FULL_SCREEN,
    NO_LOCATION_WITH_ACCEPTED_PERMS,
}
