/*
 * Maps each collection point failure to the string resource holding its user message.
 */
package app.collectionpoint

import com.allatia.horizon.R

/**
 * The UI reads messageResId to show the text.
 */
enum class CollectionPointError(val messageResId: Int) {
    NO_PENDING_ITEMS(R.string.collection_points_pending_items_error),
    COLLECTION_POINT_INELIGIBLE(R.string.collection_points_eligibility_error),
    COLLECTION_POINT_DISTANCE(R.string.collection_points_distance_error),
    NO_LOCATION(R.string.collection_points_no_location_error)
}
