package app.compose

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Date
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Profile tab's fragment: a product row opens the disposed product with its packaging cards. */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aProductRowOpensTheDisposedProduct() {
        FirebaseFirestore.getInstance().terminate()
        val db = FirebaseFirestore.getInstance()
        val auth = FirebaseAuth.getInstance()
        auth.signInAnonymously()
        compose.waitForIdle()
        val user = db.collection("users").document(auth.currentUser!!.uid)
        user.set(mapOf("coins" to 2))
        user.collection("products").document("up1").set(
            mapOf(
                "id" to "up1", "productId" to "p1", "name" to "Oat milk", "createdTimestamp" to Date(),
                "disposedPackaging" to listOf(mapOf("disposeAction" to "recycleAtCollectionPoint", "packaging" to mapOf("id" to "carton")))
            )
        )
        db.collection("products").document("p1").set(mapOf("id" to "p1", "name" to "Oat milk"))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ComposeHostFragment()).commitNow()
        compose.waitForIdle()

        compose.onNodeWithText("Oat milk").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Unknown packaging").assertExists()
    }
}
