/*
 * Tests CollectionPointMapViewModel taken from Koin's global container, against a new Firestore
 * client. One test checks that its list of returns follows the signed-in user across a sign-out
 * and a second anonymous sign-in. The other seeds 101 points at one spot, then searches far away
 * and at DEFAULT_LOCATION to get the none-found and too-many messages. idle runs the queued
 * main-looper work after each asynchronous step.
 */
package app.obnetix

import android.os.Looper
import com.allatia.horizon.model.obnetix.CollectionPoint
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
import org.robolectric.annotation.Config

/** The search's snackbars (none found around the centre, too many to show) and the signed-in user's returns. */
@RunWith(RobolectricTestRunner::class)
class CollectionPointMapViewModelTest {

    /**
     * Runs the tasks queued on the main looper that are due now, without advancing its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    @Config(
        shadows = [ShadowGoogleApiAvailability::class, ShadowLocationServices::class],
        instrumentedPackages = ["com.google.android.gms.common", "com.google.android.gms.location"]
    )
    fun returnsFollowTheSignedInUser() {
        FirebaseFirestore.getInstance().terminate()
        val db = FirebaseFirestore.getInstance()
        val auth = FirebaseAuth.getInstance()
        auth.signInAnonymously()
        idle()
        // Shared static state on the shadow; clearing it gives this test no last location.
        ShadowLocationServices.lastLocation = null
        db.document("users/${auth.currentUser!!.uid}/returns/r1").set(UserProduct(id = "r1"))
        // The view model comes from Koin's global container rather than being constructed here.
        val viewModel = GlobalContext.get().get<CollectionPointMapViewModel>()
        viewModel.setListenersAndLoadMap()
        idle()
        assertEquals(listOf("r1"), viewModel.userProducts.map { it.id })

        // The second anonymous sign-in has a new uid; expecting only r2 shows that the list now
        // tracks the new user's returns and dropped r1.
        auth.signOut()
        auth.signInAnonymously()
        idle()
        db.document("users/${auth.currentUser!!.uid}/returns/r2").set(UserProduct(id = "r2"))
        idle()
        assertEquals(listOf("r2"), viewModel.userProducts.map { it.id })
    }

    @Test
    fun searchSaysNoneFoundOrTooMany() {
        FirebaseFirestore.getInstance().terminate()
        val db = FirebaseFirestore.getInstance()
        // 101 points at one spot; the test expects this count to trigger the too-many message
        // while all 101 are still returned.
        repeat(101) { db.document("collection-points/p$it").set(CollectionPoint(name = "P$it", geohash = "gcpvje7s3", latitude = 51.5225f, longitude = -0.1050f)) }
        idle()
        val viewModel = GlobalContext.get().get<CollectionPointMapViewModel>()

        // Latitude 52.5 is about one degree, roughly 111 km, north of the seeded points, and the
        // search here is expected to find none.
        viewModel.loadObneTixAroundMapCenter(LatLng(52.5, 1.0))
        idle()
        assertEquals(emptyList<Any>(), viewModel.searchResults.value)
        assertEquals(SearchResultMessage.NO_SEARCH_RESULTS, viewModel.snackbarMessage.value)

        viewModel.loadObneTixAroundMapCenter(CollectionPointMapViewModel.DEFAULT_LOCATION)
        idle()
        assertEquals(101, viewModel.searchResults.value!!.size)
        assertEquals(SearchResultMessage.TOO_MANY_SEARCH_RESULTS, viewModel.snackbarMessage.value)
    }
}
