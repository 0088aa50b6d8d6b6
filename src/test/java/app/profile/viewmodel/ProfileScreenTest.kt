package app.profile.viewmodel

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.compose.koinViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The profile list as its host shows it: the view model from Koin, the user's data from Firestore. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun showsTheCountersAndProductsAndATapSendsTheProductId() {
        FirebaseFirestore.getInstance().terminate()
        val db = FirebaseFirestore.getInstance()
        val auth = FirebaseAuth.getInstance()
        auth.signInAnonymously()
        compose.waitForIdle()
        val user = db.collection("users").document(auth.currentUser!!.uid)
        user.set(mapOf("coins" to 41, "contributions" to 17, "userIconString" to "crab"))
        user.collection("analytics").document("dispose-counters").set(mapOf("pet" to mapOf("recycle" to 23)))
        user.collection("products").document("p1").set(mapOf("id" to "p1", "name" to "Oat milk", "createdTimestamp" to Date(1000)))
        user.collection("products").document("p2").set(mapOf("id" to "p2", "name" to "Tin of beans", "createdTimestamp" to Date(2000)))
        val taps = mutableListOf<ProfileEvent>()

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { showScreen(koinViewModel(), navigationEvent = { taps += it }) }
        compose.waitForIdle()

        compose.onNodeWithText("23").assertExists()
        compose.onNodeWithText("17").assertExists()
        compose.onNodeWithText("Tin of beans").assertExists()
        compose.onNodeWithText("Oat milk").performClick()
        assertEquals(listOf<ProfileEvent>(ProfileEvent.DidTapUserProduct("p1")), taps)
    }
}
