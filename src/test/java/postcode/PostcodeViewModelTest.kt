package postcode

import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import postcode.PostcodeViewModel.PostcodeViewModelState

/** The postcode lookup through getHomeAreaStateV2 against the seeded stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PostcodeViewModelTest {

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

    private fun lookup(postcode: String): PostcodeViewModelState {
        val viewModel = GlobalContext.get().get<PostcodeViewModel>()
        viewModel.lookupPostcode(postcode)
        idle()
        return viewModel.state.value!!
    }

    @Test
    fun councilPostcodeOffersItsSchemes() {
        val state = lookup("SE1 7PB")
        assertEquals(PostcodeViewModelState.STATE_LOCAL_AUTHORITY_RECEIVED, state.state)
        assertEquals("lambeth", state.localAuthorityId)
        assertEquals(listOf("kerbside"), state.selneRexIds)
        assertEquals("caddy", state.foodWasteSchemeId)
    }

    @Test
    fun unknownPostcodeIsRefused() {
        val state = lookup("ZZ9 9ZZ")
        assertEquals(PostcodeViewModelState.STATE_FAILED, state.state)
        assertEquals(PostcodeViewModelState.ERROR_UNSUPPORTED_COUNTRY, state.errorCode)
    }
}
