package returns

import android.os.Looper
import androidx.lifecycle.viewModelScope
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

/** The returns list: one row per packaging to return, accepted rows toggled, return hands on the toggled ones. */
@RunWith(RobolectricTestRunner::class)
class ReturnsListViewModelTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun rowsPerPackagingToggleAndReturnTheSelection() {
        FirebaseFirestore.getInstance().terminate()
        FirebaseAuth.getInstance().signInAnonymously()
        idle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val db = FirebaseFirestore.getInstance()
        db.document("collection-points/cp1").set(CollectionPoint(id = "cp1", name = "Depot", scheme = LegacySelneRex(glassAccepted = true)))
        db.document("users/$uid/returns/r1").set(UserProduct(id = "r1", userId = uid, name = "Jar", disposedPackaging = listOf(
            DisposedPackaging(PackagingAction.recycleAtCollectionPoint, Packaging(id = "jar", material = "glass")),
            DisposedPackaging(PackagingAction.recycleAtCollectionPoint, Packaging(id = "lid", material = "steel")))))
        idle()
        val viewModel = GlobalContext.get().get<ReturnsListViewModel> { parametersOf("cp1") }
        viewModel.viewModelScope.launch { viewModel.loadItems() }
        idle()
        assertEquals(listOf("jar" to true, "lid" to false), viewModel.items.value!!.map { it.packaging.id to it.isToggled })
        assertEquals(false, viewModel.helpDialogResult.value)

        ToggleItemHandler(viewModel, viewModel.items.value!![0])(false)
        ToggleItemHandler(viewModel, viewModel.items.value!![1])(true)
        val events = mutableListOf<ReturnsListEvent>()
        SubmitReturnsAction(viewModel) { events += it }()
        val returned = (events.single() as ReturnsListEvent.TapReturn).items.single()
        assertEquals(listOf("lid"), returned.disposedPackaging!!.map { it.packaging!!.id })
        assertEquals("cp1", returned.disposedPackaging!!.single().collectionPointId)
    }
}
