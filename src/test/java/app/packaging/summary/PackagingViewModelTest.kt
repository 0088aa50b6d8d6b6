package app.packaging.summary

import android.os.Looper
import com.allatia.horizon.model.packaging.Container
import com.allatia.horizon.model.packaging.Material
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The packaging summary's save: the chosen packaging reaches the product through ProductUpdater.saveProduct. */
@RunWith(RobolectricTestRunner::class)
class PackagingViewModelTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun savedPackagingIsTheProductsPackagingAndTheSummaryIsDone() {
        FirebaseFirestore.getInstance().terminate()
        FirebaseAuth.getInstance().signInAnonymously()
        idle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val db = FirebaseFirestore.getInstance()
        val product = Product(id = "p1", barcode = "p1", name = "Oat milk")
        db.document("products/p1").set(product)
        val chosen = listOf(Packaging(Material.pet, Container.bottle))
        val viewModel = GlobalContext.get().get<PackagingViewModel> { parametersOf(UserProduct(product, uid, null), chosen) }

        viewModel.onSaveClick()
        // The upload is subscribed on the io scheduler; its answer comes back on the main looper.
        for (i in 0 until 200) {
            idle()
            if (viewModel.uiState.value!!.state == PackagingViewModel.PRODUCT_UPDATED) break
            Thread.sleep(10)
        }

        assertEquals(PackagingViewModel.PRODUCT_UPDATED, viewModel.uiState.value!!.state)
        val saved = db.document("products/p1").get()
        idle()
        assertEquals(chosen, saved.result.toObject(Product::class.java)!!.packaging)
    }
}
