package feature.scan

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.firestore.HorizonRepository
import com.allatia.horizon.model.users.User
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A scanned barcode looked up by ScanViewModel, as Koin builds it, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ScanLookupTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun lookUp(barcode: String): ScanViewModel {
        val koin = GlobalContext.get()
        FirebaseAuth.getInstance().signInAnonymously()
        idle()
        koin.get<HorizonRepository>().currentUser = User(id = FirebaseAuth.getInstance().currentUser!!.uid)
        val viewModel = koin.get<ScanViewModel>()
        viewModel.startLookup(View(ApplicationProvider.getApplicationContext()), barcode)
        idle()
        return viewModel
    }

    @Test
    fun knownBarcodeSucceedsAndSavesTheUserProduct() {
        val db = FirebaseFirestore.getInstance()
        db.collection("products").document("4006381333931")
            .set(mapOf("barcode" to "4006381333931", "name" to "Pencil"))

        val state = lookUp("4006381333931").state.value!!

        assertEquals(ScanViewModel.ScanStatus.PRODUCT_LOOKUP_SUCCEEDED, state.state)
        assertEquals("Pencil", state.product!!.name)
        val saved = db.collection("users").document(FirebaseAuth.getInstance().currentUser!!.uid)
            .collection("products").document(state.userProduct!!.id).get()
        idle()
        assertEquals("4006381333931", saved.result.getString("barcode"))
    }

    @Test
    fun unknownBarcodeIsNotFound() {
        val viewModel = lookUp("9780201379624")

        assertEquals(ScanViewModel.ScanStatus.PRODUCT_NOT_FOUND, viewModel.state.value!!.state)
        assertEquals("9780201379624", viewModel.state.value!!.barcode)
        assertEquals(false, viewModel.scanEnabled.value)
    }
}
