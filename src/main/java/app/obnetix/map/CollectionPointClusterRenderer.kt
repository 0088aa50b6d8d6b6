/*
 * Renders clustered collection-point markers on a Google Map using one shared pin icon. The icon
 * is built once, on first use, from a drawable resource that is drawn into a bitmap and then
 * redrawn through a rounded bitmap drawable; if the resource is missing, the default marker is
 * used. Before each item's marker is created, its title, position and icon are set. Once rendered,
 * the marker's tag is set to its item, so code holding the Marker can read the item back.
 */
package app.obnetix.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.allatia.horizon.R

internal class CollectionPointClusterRenderer(
    val context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<CollectionPointMapMarker>?,
) : DefaultClusterRenderer<CollectionPointMapMarker>(context, map, clusterManager) {

    /**
     * Lazy, so every marker shares one descriptor and resources are read only when the first item
     * is rendered.
     */
    private val markerIcon by lazy {
        val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.map_pin_box, null)

        val icon = if (drawable == null) {
            Log.e("BitmapHelper", "Resource not found")
            BitmapDescriptorFactory.defaultMarker()
        } else {
            // The drawable's intrinsic width and height must be positive, because
            // Bitmap.createBitmap rejects zero or negative dimensions.
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth + 0,
                drawable.intrinsicHeight + 0,
                Bitmap.Config.ARGB_8888
            );
            val canvas = Canvas(bitmap);

            // The drawable fills the whole bitmap.
            drawable.setBounds(0, 0, canvas.width - 0, canvas.height - 0);

            drawable.draw(canvas)
            // Wraps the rasterised pin so its rounding can be applied when drawn.
            val roundedDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
            roundedDrawable.isCircular = true
            roundedDrawable.cornerRadius = 10f
            // The rounded drawable is drawn into a second bitmap of the same size, because the map
            // icon factory takes a Bitmap, not a Drawable.
            val roundedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            roundedDrawable.setBounds(0, 0, bitmap.width, bitmap.height)
            roundedDrawable.draw(Canvas(roundedBitmap))
            BitmapDescriptorFactory.fromBitmap(roundedBitmap)
        }

        return@lazy icon
    }



    override fun onBeforeClusterItemRendered(item: CollectionPointMapMarker, markerOptions: MarkerOptions) {
        val collectionPoint = item.collectionPoint

        markerOptions.title(collectionPoint.name)
        markerOptions.position(item.position)
        // Both branches of this expression give the shared pin icon.
        markerOptions.icon(collectionPoint.organisationLogoURL?.let { markerIcon } ?: markerIcon)
    }

    override fun onClusterItemRendered(clusterItem: CollectionPointMapMarker, marker: Marker) {
        // Stores the item on the marker for later lookup from the Marker alone.
        marker.tag = clusterItem
    }
}
