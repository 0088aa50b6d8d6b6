/*
 * Compose tests of CollectionPointDetailBaseActivity on Robolectric, with the location service
 * shadowed. openDetail writes point cp1 at 51.5225, -0.1050, which accepts glass, and one pending
 * glass return for it. It then sets the device location on the same longitude and starts the
 * screen. The tests check the drawn point, its distance and accepted materials, the Return items
 * button when near and when far, and the order in which ReturnsListEligibilityCheck reports
 * errors.
 */
package app.collectionpoint

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.obnetix.ShadowLocationServices
import app.obnetix.location
import app.selnerex.MaterialAdapter
import com.allatia.horizon.features.obnetix.detail.CollectionPointDetailBaseActivity
import com.allatia.horizon.features.obnetix.detail.DetailEvent
import com.allatia.horizon.features.obnetix.detail.ReturnsListEligibilityCheck
import com.allatia.horizon.features.obnetix.returnslist.ReturnsListBaseActivity
import com.allatia.horizon.model.localauthorities.LegacySelneRex
import com.allatia.horizon.model.localauthorities.MaterialAccepted
import com.allatia.horizon.model.obnetix.CollectionPoint
import com.allatia.horizon.model.packaging.DisposedPackaging
import com.allatia.horizon.model.packaging.Material
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.packaging.PackagingAction
import com.allatia.horizon.model.product.UserProduct
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The collection-point detail opened from the map: the point, its distance and materials, and the button's eligibility check. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])
class CollectionPointDetailTest {

    /**
     * An empty rule launches nothing; it finds the Compose content of the activity that
     * Robolectric builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * One return, id r1, whose only packaging is glass marked recycleAtCollectionPoint with "cp1",
     * so it matches the point's accepted material.
     */
    private fun jar(uid: String) = UserProduct(id = "r1", userId = uid, name = "Jar", disposedPackaging = listOf(
        DisposedPackaging(PackagingAction.recycleAtCollectionPoint, Packaging(id = "jar", material = "glass"), "cp1")))

    private fun openDetail(latitude: Double): CollectionPointDetailBaseActivity {
        FirebaseFirestore.getInstance().terminate()
        FirebaseAuth.getInstance().signInAnonymously()
        compose.waitForIdle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val db = FirebaseFirestore.getInstance()
        db.document("collection-points/cp1").set(CollectionPoint(id = "cp1", name = "Depot", formattedAddress = "1 Long Lane, London",
            latitude = 51.5225f, longitude = -0.1050f, scheme = LegacySelneRex(glassAccepted = true)))
        db.document("users/$uid/returns/r1").set(jar(uid))
        // Same longitude as the point, so the distance comes from latitude alone: 51.5226 −
        // 51.5225 = 0.0001°, about 11 m, which gives the "11 m away" text.
        ShadowLocationServices.lastLocation = location(latitude, -0.1050)
        val intent = Intent(ApplicationProvider.getApplicationContext(), CollectionPointDetailBaseActivity::class.java)
            .putExtra("collectionPointId", "cp1")
        // setup runs the activity to resumed, and waitForIdle lets the Compose content settle
        // before the first assertion.
        return Robolectric.buildActivity(CollectionPointDetailBaseActivity::class.java, intent).setup().get()
            .also { compose.waitForIdle() }
    }

    /** The accepted-materials list that the screen's RecyclerView shows. */
    private fun View.materials(): List<MaterialAccepted>? =
        if (this is RecyclerView) (adapter as MaterialAdapter).materials
        else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.materials() }

    @Test
    fun nearThePointTheButtonOpensTheReturnsListAndExitCloses() {
        val activity = openDetail(51.5226)
        compose.onNodeWithText("Depot").assertExists()
        compose.onNodeWithText("1 Long Lane, London").assertExists()
        compose.onNodeWithText("11 m away").assertExists()
        // The point's scheme sets only glassAccepted, so glass must be the only accepted row.
        assertEquals(listOf(Material.glass), activity.window.decorView.materials()!!.filter { it.accepted }.map { it.material })

        compose.onNodeWithText("Return items").performClick()
        // nextStartedActivity takes the intent that the tap started. It must name
        // ReturnsListBaseActivity and carry the point's id.
        val returns = shadowOf(activity).nextStartedActivity
        assertEquals(ReturnsListBaseActivity::class.java.name, returns.component!!.className)
        assertEquals("cp1", returns.getStringExtra("collectionPointId"))
        compose.onNodeWithContentDescription("Exit button").performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tooFarTheButtonSaysToMoveCloser() {
        // 51.53 is about 0.0075° north of the point, roughly 830 m, which is too far for the
        // return.
        val activity = openDetail(51.53)
        compose.onNodeWithText("Return items").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Move closer to the collection point to hand in your returns.").assertExists()
        // Null means the tap started no activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun noPendingItemsNoAcceptedMaterialOrNoLocationEachStopTheReturn() {
        // The view model comes straight from Koin with "cp1" as its parameter; no activity is
        // opened here.
        val viewModel = GlobalContext.get().get<CollectionPointDetailViewModel> { parametersOf("cp1") }
        val events = mutableListOf<DetailEvent>()
        // Collects any events the check sends; the last assertion requires none in all three
        // cases.
        val check = ReturnsListEligibilityCheck(viewModel) { events += it }
        check()
        compose.waitForIdle()
        // With no products, the first error is NO_PENDING_ITEMS.
        assertEquals(CollectionPointError.NO_PENDING_ITEMS, viewModel.error.value)
        viewModel.products = listOf(jar("u1"))
        check()
        compose.waitForIdle()
        // With one glass jar but no point set by the test, the error moves on to
        // COLLECTION_POINT_INELIGIBLE.
        assertEquals(CollectionPointError.COLLECTION_POINT_INELIGIBLE, viewModel.error.value)
        viewModel.collectionPoint.value = CollectionPoint(id = "cp1", scheme = LegacySelneRex(glassAccepted = true))
        check()
        compose.waitForIdle()
        // A point that accepts glass passes that rule, so the check reaches the location and fails
        // with NO_LOCATION.
        assertEquals(CollectionPointError.NO_LOCATION, viewModel.error.value)
        assertEquals(emptyList<DetailEvent>(), events)
    }
}
