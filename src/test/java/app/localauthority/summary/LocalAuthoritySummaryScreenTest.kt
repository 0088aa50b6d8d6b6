package app.localauthority.summary

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.allatia.horizon.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The local-authority summary follows the user's council from the seeded store. */
@RunWith(RobolectricTestRunner::class)
class LocalAuthoritySummaryScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun seededStore() {
        FirebaseFirestore.getInstance().terminate()
        System.setProperty(FirebaseFirestore.SEED_PROPERTY, "seed/horizon.json")
        FirebaseFirestore.getInstance()
        System.clearProperty(FirebaseFirestore.SEED_PROPERTY)
        FirebaseAuth.getInstance().signOut()
    }

    private fun show(): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = GlobalContext.get().get<LocalAuthoritySummaryViewModel> { parametersOf(false) }
        activity.setContent { LocalAuthoritySummaryScreen(viewModel) {} }
        return activity
    }

    @Test
    fun showsTheUsersCouncilAndItsRecyclingScheme() {
        FirebaseAuth.getInstance().signInAnonymously()
        idle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        FirebaseFirestore.getInstance().collection("users").document(uid)
            .set(mapOf("localAuthorityId" to "lambeth", "selneRexId" to "kerbside", "foodWasteSchemeId" to "caddy"))
        idle()

        val activity = show()
        compose.onNodeWithText("Lambeth").assertExists()
        compose.onNodeWithText(activity.getString(R.string.local_authority_summary_recycle_tab)).performClick()
        compose.onNodeWithText("Plastic bottles").assertExists()
    }

    @Test
    fun withoutAUserShowsTheError() {
        val activity = show()
        compose.onNodeWithText(activity.getString(R.string.generic_error)).assertExists()
    }
}
