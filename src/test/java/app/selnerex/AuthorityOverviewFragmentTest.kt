/*
 * Drives MainActivity from the postcode sheet to a saved custom authority and scheme, then checks
 * the stored documents. Before each test the user is signed out, sampleStore seeds the data and
 * the onboarding flag is written. The flow is: show the sheet for a postcode, tap it, submit a
 * name that is refused and then one that is accepted, tick the first item, open and close help,
 * and confirm. The user document's ids then lead to the area and its scheme, which are read from
 * Firestore.
 */
package app.selnerex

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.createscheme.CreateSchemeFragment
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.sampleStore
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A custom home area from the create-authority prompt, its scheme built from the template and saved. */
@RunWith(RobolectricTestRunner::class)
class AuthorityOverviewFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Advances the main looper 1.5 s in three steps, then waits for Compose, so view and Compose
     * work both settle.
     */
    private fun settle() {
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
        compose.waitForIdle()
    }

    @Before
    fun seededStore() {
        // Signing out first means any user the flow relies on is created during this test.
        FirebaseAuth.getInstance().signOut()
        sampleStore()
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putBoolean("onboarding", true).commit()
    }

    /**
     * Types into the prompt's input and presses its primary button, then settles.
     */
    private fun MainActivity.submitName(name: String) {
        findViewById<EditText>(R.id.etInput).setText(name)
        findViewById<View>(R.id.bPrimary).performClick()
        settle()
    }

    @Test
    fun namedAreaGetsTheTemplateSchemeWithTheTickedItem() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                settle()
                activity.showPostcodeSheet("ZZ9 9ZZ")
                settle()
                // The click goes to the sheet fragment's root view.
                activity.supportFragmentManager.findFragmentById(R.id.clBottomSheet)!!.requireView().performClick()
                settle()
                // "ab" is expected to be refused with the name-error toast, and "Home" to be
                // accepted.
                activity.submitName("ab")
                assertEquals(context.getString(R.string.authority_create_name_error), ShadowToast.getTextOfLatestToast())

                activity.submitName("Home")
                compose.onNodeWithText("Plastic bottles").assertExists()
                val overview = activity.supportFragmentManager.findFragmentById(R.id.clBottomSheet)!!.requireView()
                // The overview's loading indicator is expected to be gone once the template items
                // show.
                assertEquals(View.GONE, overview.findViewById<View>(R.id.pbLoading).visibility)
                // Ticks the first toggleable item; the stored scheme is expected to have item 0
                // accepted and item 1 not.
                compose.onAllNodes(isToggleable()).onFirst().performClick()
                activity.findViewById<View>(R.id.ivHelp).performClick()
                assertTrue(ShadowDialog.getLatestDialog().isShowing)
                ShadowDialog.getLatestDialog().dismiss()
                // Confirming is expected to replace the sheet with CreateSchemeFragment and to
                // save the area and scheme.
                activity.findViewById<View>(R.id.fabConfirm).performClick()
                settle()

                assertTrue(activity.supportFragmentManager.findFragmentById(R.id.clBottomSheet) is CreateSchemeFragment)
                val db = FirebaseFirestore.getInstance()
                // The user document links the rest: customLocalAuthorityId names the area and
                // selneRexId names the scheme inside it.
                val user = db.document("users/${FirebaseAuth.getInstance().currentUser!!.uid}").get().also { settle() }.result
                val area = db.document("custom-local-authorities/${user.getString("customLocalAuthorityId")}").get().also { settle() }.result
                assertEquals(listOf("Home", listOf("ZZ9 9ZZ")), listOf(area.getString("name"), area.get("postcodes")))
                // The scheme is read from the area's custom-recycling-schemes subcollection under
                // the id stored as selneRexId.
                val scheme = area.reference.collection("custom-recycling-schemes").document(user.getString("selneRexId")!!).get().also { settle() }.result
                val items = scheme.get("schemeItems") as List<*>
                assertEquals(true, (items.first() as Map<*, *>)["isAccepted"])
                assertEquals(false, (items[1] as Map<*, *>)["isAccepted"])
            }
        }
    }
}
