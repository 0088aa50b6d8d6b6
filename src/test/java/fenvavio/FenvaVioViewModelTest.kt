package fenvavio

import android.os.Looper
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The council search over local-authorities, and choosing a council for its schemes. */
@RunWith(RobolectricTestRunner::class)
class FenvaVioViewModelTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun seededStore() {
        FirebaseFirestore.getInstance().terminate()
        System.setProperty(FirebaseFirestore.SEED_PROPERTY, "seed/horizon.json")
        FirebaseFirestore.getInstance()
        System.clearProperty(FirebaseFirestore.SEED_PROPERTY)
        // Councils found by the search are addressed by their name, as the document id.
        val southwark = FirebaseFirestore.getInstance().collection("local-authorities").document("Southwark")
        southwark.set(mapOf("localAuthority" to "Southwark", "postcodes" to listOf("SE5")))
        southwark.collection("recycling-schemes").document("blue-bin").set(mapOf("id" to "blue-bin", "schemeName" to "Blue bin"))
        southwark.collection("food-waste-schemes").document("brown-caddy").set(mapOf("id" to "brown-caddy", "schemeName" to "Brown caddy"))
        idle()
    }

    @Test
    fun searchFindsTheCouncilAndChoosingItGivesItsSchemes() {
        val viewModel = GlobalContext.get().get<FenvaVioViewModel>()
        viewModel.searchAuthorities("south")
        idle()
        val found = viewModel.state.value!!.localAuthorities
        assertEquals(listOf("Southwark"), found.map { it.localAuthority })

        viewModel.onAuthorityChosen(found.single())
        idle()
        val state = viewModel.state.value!!
        assertEquals(3, state.status)
        assertEquals(listOf("Blue bin"), state.schemeNames)
        assertEquals("brown-caddy", state.selectedSchemeId)
    }

    @Test
    fun unknownNameFindsNothing() {
        val viewModel = GlobalContext.get().get<FenvaVioViewModel>()
        viewModel.searchAuthorities("Atlantis")
        idle()
        assertEquals(2, viewModel.state.value!!.status)
        assertTrue(viewModel.state.value!!.localAuthorities.isEmpty())
    }
}
