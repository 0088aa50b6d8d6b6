/*
 * Events raised by the map screen; only the marker tap carries data, the tapped collection point's
 * id.
 */
package app.obnetix.map

sealed class MapEvent {
    object DidTapReturnsList : MapEvent()
    object DidTapAddCollectionPoint : MapEvent()
    object DidTapNoPlayServices : MapEvent()
    data class DidTapCollectionPointMarker(val collectionPointId: String) : MapEvent()
}
