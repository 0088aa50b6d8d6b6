package app.obnetix

import android.os.Looper
import com.allatia.horizon.model.localauthorities.LegacySelneRex
import com.allatia.horizon.model.obnetix.CollectionPoint
import com.allatia.horizon.model.packaging.DisposedPackaging
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.packaging.PackagingAction
import com.allatia.horizon.model.product.UserProduct
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The map's search: the points within range of the map centre by geohash, with the user's pending returns. */
@RunWith(RobolectricTestRunner::class)
class CollectionPointMapViewModelTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun searchFindsNearbyPointsWithPendingReturnsOrSaysNone() {
        FirebaseFirestore.getInstance().terminate()
        FirebaseAuth.getInstance().signInAnonymously()
        idle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val db = FirebaseFirestore.getInstance()
        db.document("collection-points/near").set(CollectionPoint(name = "Near", geohash = "gcpvje7s3", latitude = 51.5225f, longitude = -0.1050f, scheme = LegacySelneRex(glassAccepted = true)))
        db.document("collection-points/far").set(CollectionPoint(name = "Far", geohash = "gcpv91mxc", latitude = 51.60f, longitude = -0.30f))
        idle()
        val viewModel = GlobalContext.get().get<CollectionPointMapViewModel>()
        // setListenersAndLoadMap's location read needs Play services, which Robolectric lacks.
        viewModel.userProducts = listOf(UserProduct(id = "r1", userId = uid, disposedPackaging = listOf(
            DisposedPackaging(PackagingAction.recycleAtCollectionPoint, Packaging(id = "jar", material = "glass")))))

        viewModel.loadObneTixAroundMapCenter(LatLng(51.5215, -0.1042))
        idle()
        val markers = viewModel.searchResults.value!!
        assertEquals(listOf("near"), markers.map { it.collectionPoint.id })
        assertEquals(listOf("r1"), markers.single().pendingReturns.map { it.id })
        assertEquals(null, viewModel.snackbarMessage.value)

        viewModel.loadObneTixAroundMapCenter(LatLng(52.5, 1.0))
        idle()
        assertEquals(emptyList<Any>(), viewModel.searchResults.value)
        assertEquals(SearchResultMessage.NO_SEARCH_RESULTS, viewModel.snackbarMessage.value)
    }
}
