package app.collectionpoint

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.allatia.horizon.features.obnetix.detail.DetailEvent
import com.allatia.horizon.features.obnetix.detail.ReturnsListEligibilityCheck
import com.allatia.horizon.model.localauthorities.LegacySelneRex
import com.allatia.horizon.model.obnetix.CollectionPoint
import com.allatia.horizon.model.packaging.DisposedPackaging
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.packaging.PackagingAction
import com.allatia.horizon.model.product.UserProduct
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The detail screen's model loads the point and the user's returns; the button's check then decides. */
@RunWith(RobolectricTestRunner::class)
class CollectionPointDetailViewModelTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun loadsPointAndReturnsThenChecksEligibility() {
        FirebaseFirestore.getInstance().terminate()
        FirebaseAuth.getInstance().signInAnonymously()
        idle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val db = FirebaseFirestore.getInstance()
        db.document("collection-points/cp1").set(CollectionPoint(id = "cp1", name = "Depot", scheme = LegacySelneRex(glassAccepted = true)))
        db.document("users/$uid/returns/r1").set(UserProduct(id = "r1", userId = uid, name = "Jar", disposedPackaging = listOf(
            DisposedPackaging(PackagingAction.recycleAtCollectionPoint, Packaging(id = "jar", material = "glass"), "cp1"))))
        idle()
        val viewModel = GlobalContext.get().get<CollectionPointDetailViewModel> { parametersOf("cp1") }
        viewModel.viewModelScope.launch { viewModel.loadCollectionPoint() }
        idle()
        assertEquals("Depot", viewModel.collectionPoint.value?.name)
        assertEquals(listOf("r1"), viewModel.products.map { it?.id })

        val events = mutableListOf<DetailEvent>()
        val check = ReturnsListEligibilityCheck(viewModel) { events += it }
        viewModel.distanceMeters.value = 400
        check()
        idle()
        assertEquals(CollectionPointError.COLLECTION_POINT_DISTANCE, viewModel.error.value)
        viewModel.distanceMeters.value = 100
        check()
        assertEquals(listOf<DetailEvent>(DetailEvent.DidTapReturnItems("cp1")), events)
    }
}
