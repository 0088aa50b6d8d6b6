package app.editproduct

import android.os.Looper
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import livedata.mutation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The edit-product sheet's model: a rename and a deleted packaging line are saved through the contribution. */
@RunWith(RobolectricTestRunner::class)
class EditProductViewModelTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun renameAndDeletedLineAreSavedAndTheScreenIsSaved() {
        FirebaseFirestore.getInstance().terminate()
        FirebaseAuth.getInstance().signInAnonymously()
        idle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val db = FirebaseFirestore.getInstance()
        val product = Product(
            id = "p1", barcode = "p1", name = "Oat milk",
            packaging = listOf(Packaging(id = "carton", material = "tetraPak", container = "carton"), Packaging(id = "cap", material = "hdpe", container = "cap"))
        )
        db.document("products/p1").set(product)
        val viewModel = GlobalContext.get().get<EditProductViewModel> { parametersOf(UserProduct(product, uid, null)) }

        viewModel.state.mutation(SetTitle("Oat drink"))
        viewModel.state.mutation(SetPackagingList(viewModel.state.value!!.packagingList.drop(1)))
        assertEquals(EditProductViewModel.ActionState.ACTION_COMPLETE, viewModel.state.value!!.actionState)
        viewModel.saveProduct()
        idle()

        val saved = db.document("products/p1").get()
        idle()
        assertEquals("Oat drink", saved.result.get("name"))
        assertEquals(listOf("cap"), (saved.result.get("packaging") as List<*>).map { (it as Map<*, *>)["id"] })
        assertEquals(EditProductViewModel.ScreenState.SAVED, viewModel.state.value!!.state)
    }
}
