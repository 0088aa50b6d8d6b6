package app.belderel

import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Choosing a scheme stores it on the user and ends in the success state. */
@RunWith(RobolectricTestRunner::class)
class BeldeRelViewModelTest {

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

    @Test
    fun choosingASchemeWritesItOnTheUser() {
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val db = FirebaseFirestore.getInstance()
        db.collection("users").document(uid).set(mapOf("customLocalAuthorityId" to "c1"))
        val viewModel = GlobalContext.get().get<BeldeRelViewModel> { parametersOf("lambeth", "caddy", listOf("kerbside")) }

        CoroutineScope(Dispatchers.Main).launch { viewModel.selectScheme("kerbside", "SE1 7PB") }
        idle()

        assertEquals(Status.SUCCESS, viewModel.state.value!!.status)
        val user = db.collection("users").document(uid).get().also { idle() }.result!!.data!!
        assertEquals("lambeth", user["localAuthorityId"])
        assertEquals("kerbside", user["selneRexId"])
        assertEquals("caddy", user["foodWasteSchemeId"])
        assertEquals("SE1 7PB", user["postcode"])
        assertFalse(user.containsKey("customLocalAuthorityId"))
    }
}
