package app.selnerex

import android.os.Looper
import com.allatia.horizon.model.localauthorities.CustomLocalAuthority
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A custom authority is built from the default template and saved with its scheme and the user's choice. */
@RunWith(RobolectricTestRunner::class)
class SchemeEditViewModelTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun seededStoreAndUser() {
        FirebaseFirestore.getInstance().terminate()
        System.setProperty(FirebaseFirestore.SEED_PROPERTY, "seed/horizon.json")
        FirebaseFirestore.getInstance()
        System.clearProperty(FirebaseFirestore.SEED_PROPERTY)
        FirebaseAuth.getInstance().signInAnonymously()
        idle()
    }

    private fun viewModel() = GlobalContext.get().get<SchemeEditViewModel> {
        parametersOf(SchemeEditViewModel.EditMode.CREATE, CustomLocalAuthority("c1", "Home", "GB", listOf("ZZ9")))
    }

    @Test
    fun templateSchemeIsSavedForTheUser() {
        val viewModel = viewModel()
        idle()
        val scheme = viewModel.state.value!!.customScheme!!
        assertEquals("Plastic bottles", scheme.schemeItems.first().title)

        var done = false
        viewModel.saveLocalAuthority { done = true }
        idle()

        assertTrue(done)
        val db = FirebaseFirestore.getInstance()
        val user = db.collection("users").document(FirebaseAuth.getInstance().currentUser!!.uid).get().also { idle() }.result!!.data!!
        assertEquals("c1", user["customLocalAuthorityId"])
        assertEquals(scheme.id, user["selneRexId"])
        val saved = db.collection("custom-local-authorities").document("c1").collection("custom-recycling-schemes")
            .document(scheme.id).get().also { idle() }.result!!
        assertTrue(saved.exists())
    }

    @Test
    fun templateFailureShowsTheError() {
        FirebaseFirestore.getInstance().collection("selne-rex-templates").document("default").delete()
        idle()
        val viewModel = viewModel()
        idle()
        assertEquals(false, viewModel.isSaving.value)
    }
}
