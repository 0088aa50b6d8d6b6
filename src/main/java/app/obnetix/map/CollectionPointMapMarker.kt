/*
 * Adapts a collection point and its pending returns to the clustering library's ClusterItem. Its
 * position comes from the point's latitude and longitude, and its title from the point's name.
 */
package app.obnetix.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.allatia.horizon.model.obnetix.CollectionPoint
import com.allatia.horizon.model.product.UserProduct

data class CollectionPointMapMarker(
    @JvmField
    val collectionPoint: CollectionPoint,
    val pendingReturns: List<UserProduct>,
) : ClusterItem {
    /**
     * Both coordinates are converted to Double for LatLng.
     */
    override fun getPosition(): LatLng = LatLng(collectionPoint.latitude.toDouble(), collectionPoint.longitude.toDouble())
    override fun getTitle(): String? = collectionPoint.name
    override fun getSnippet(): String? = null
    override fun getZIndex(): Float? = null
}
