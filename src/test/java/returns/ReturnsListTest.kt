/*
 * Drives the returns list screen under Robolectric. Each test first calls openReturnsList, which
 * signs in anonymously, seeds a collection point and a pending return of two packaging parts, and
 * starts the activity for that point. The Compose rule then finds and clicks nodes by text or
 * content description. The tests check the screen, the toast, whether the activity is finishing,
 * the started intents and the stored documents, and they read results posted to the main looper
 * only after waitForIdle.
 */
package returns

import android.content.Intent
import android.widget.Button
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.allatia.horizon.features.obnetix.returnslist.ReturnsListBaseActivity
import com.allatia.horizon.model.localauthorities.LegacySelneRex
import com.allatia.horizon.model.obnetix.CollectionPoint
import com.allatia.horizon.model.packaging.DisposedPackaging
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.packaging.PackagingAction
import com.allatia.horizon.model.product.UserProduct
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The returns list opened from a collection point: its rows, the toggle, the help dialog, and the confirm screen's batch. */
@RunWith(RobolectricTestRunner::class)
class ReturnsListTest {

    /**
     * An empty rule launches no activity, since Robolectric builds it below, but it still lets the
     * tests find Compose nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Both are set by openReturnsList, so every test calls it before using them.
     */
    private lateinit var db: FirebaseFirestore
    private lateinit var uid: String

    private fun openReturnsList(): ReturnsListBaseActivity {
        // Terminating makes the getInstance call below return a new Firestore instance rather than
        // one a previous test left behind.
        FirebaseFirestore.getInstance().terminate()
        FirebaseAuth.getInstance().signInAnonymously()
        compose.waitForIdle()
        // The sign-in work runs on the main looper, so currentUser is set only after the wait
        // above.
        uid = FirebaseAuth.getInstance().currentUser!!.uid
        db = FirebaseFirestore.getInstance()
        // Glass is accepted here, and the return below holds a glass jar and a steel lid, so the
        // screen shows both accepted and not accepted rows.
        db.document("collection-points/cp1").set(CollectionPoint(id = "cp1", name = "Depot", scheme = LegacySelneRex(glassAccepted = true)))
        db.document("users/$uid/returns/r1").set(UserProduct(id = "r1", userId = uid, name = "Jar", disposedPackaging = listOf(
            DisposedPackaging(PackagingAction.recycleAtCollectionPoint, Packaging(id = "jar", material = "glass")),
            DisposedPackaging(PackagingAction.recycleAtCollectionPoint, Packaging(id = "lid", material = "steel")))))
        val intent = Intent(ApplicationProvider.getApplicationContext(), ReturnsListBaseActivity::class.java)
            .putExtra("collectionPointId", "cp1")
        return Robolectric.buildActivity(ReturnsListBaseActivity::class.java, intent).setup().get()
            .also { compose.waitForIdle() }
    }

    @Test
    fun rowsToggleAndConfirmMovesTheSelectionToProducts() {
        val activity = openReturnsList()
        compose.onNodeWithText("Not accepted at this collection point").assertExists()
        // The accepted row starts selected. This click clears it and leaves nothing to return, so
        // the button is disabled.
        compose.onNodeWithText("Accepted at this collection point").performClick()
        compose.onNodeWithText("Return selected items").assertIsNotEnabled()
        compose.onNodeWithText("Accepted at this collection point").performClick()
        compose.onNodeWithText("Return selected items").assertIsEnabled().performClick()

        // Only the jar is counted, because the lid is not accepted here.
        compose.onNodeWithText("You are returning 1 items").assertExists()
        compose.onNodeWithText("Confirm return").performClick()
        compose.waitForIdle()
        assertEquals("Deposit confirmed. You're a recycling superstar 🌟.", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        val product = db.document("users/$uid/products/r1").get()
        val pending = db.document("users/$uid/returns/r1").get()
        // This lets both reads finish before their results are taken.
        compose.waitForIdle()
        // single() fails unless the stored product has exactly one packaging entry, and that entry
        // must be the jar tagged with cp1.
        val returned = product.result.toObject(UserProduct::class.java)!!.disposedPackaging!!.single()
        assertEquals("jar" to "cp1", returned.packaging!!.id to returned.collectionPointId)
        // The pending return is removed once it moves to products.
        assertFalse(pending.result.exists())
    }

    @Test
    fun confirmWithoutAUserShowsTheErrorSnackbar() {
        val activity = openReturnsList()
        compose.onNodeWithText("Return selected items").performClick()
        // Signing out after the confirm screen opens leaves no user when Confirm return is
        // pressed.
        FirebaseAuth.getInstance().signOut()
        compose.onNodeWithText("Confirm return").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Something went wrong, please try again.").assertExists()
        // A failed confirm keeps the screen open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun helpOffersAnEmailWithTheUserIdAndExitCloses() {
        val activity = openReturnsList()
        compose.onNodeWithContentDescription("Help").performClick()
        compose.waitForIdle()
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        compose.waitForIdle()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The mail body carries the signed-in user's id.
        assertEquals("User id: $uid", mail.getStringExtra(Intent.EXTRA_TEXT))

        compose.onNodeWithContentDescription("Exit button").performClick()
        assertTrue(activity.isFinishing)
    }
}
