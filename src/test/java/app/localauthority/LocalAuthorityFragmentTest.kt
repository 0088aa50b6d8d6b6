/*
 * Tests the local-authority summary sheet that MainActivity.showCustomLocalAuthority opens, for a
 * council area or for a custom area. Before each test the user is signed out, sampleStore seeds
 * the store and the onboarding flag is set. showSheet launches MainActivity, writes the given
 * fields into the signed-in user's document, or signs out when they are null, and then runs the
 * checks. settle() advances the main looper in timed steps before waiting for Compose, so delayed
 * work and Firestore callbacks reach the UI.
 */
package app.localauthority

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.list.ListSheetFragment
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
import java.time.Duration

/** The local-authority sheet of the user's council or custom area. */
@RunWith(RobolectricTestRunner::class)
class LocalAuthorityFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so every use asks for the application context.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Three steps of 500 ms move the looper clock 1.5 s in all, running any work scheduled within
     * that time before Compose waits.
     */
    private fun settle() {
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
        compose.waitForIdle()
    }

    private fun text(id: Int) = context.getString(id)

    /**
     * The Lambeth documents, its scheme items and its website are not written by this class, so
     * the tests rely on sampleStore having seeded them.
     */
    @Before
    fun seededStore() {
        FirebaseAuth.getInstance().signOut()
        sampleStore()
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putBoolean("onboarding", true).commit()
    }

    /** Shows the sheet for a user with these fields, or for no user when they are null. */
    private fun showSheet(custom: Boolean, user: Map<String, String>?, check: (MainActivity) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                settle()
                // The user was signed out before launch, so MainActivity must have signed a user
                // in while settling, or the !! throws.
                val uid = FirebaseAuth.getInstance().currentUser!!.uid
                // A null map signs the user out again, so the sheet has no user document to read.
                user?.let { FirebaseFirestore.getInstance().document("users/$uid").set(it) } ?: FirebaseAuth.getInstance().signOut()
                activity.showCustomLocalAuthority(custom)
                settle()
                check(activity)
            }
        }
    }

    @Test
    fun councilSheetShowsItsSchemesInvitesAndChangesArea() =
        showSheet(false, mapOf("localAuthorityId" to "Lambeth", "selneRexId" to "Kerbside recycling", "foodWasteSchemeId" to "Food caddy")) { activity ->
            compose.onNodeWithText("Lambeth").assertExists()
            compose.onNodeWithText(text(R.string.local_authority_summary_info_tab)).assertExists()
            compose.onNodeWithText(text(R.string.local_authority_summary_recycle_tab)).performClick()
            settle()
            // The category header is a plain row: the grid's 50 is its height, not a label.
            compose.onNodeWithText("50").assertDoesNotExist()
            compose.onNodeWithText("Plastic bottles").performSemanticsAction(SemanticsActions.OnClick)
            settle()
            // Closes the scheme item opened above, before the food-waste tab is chosen.
            compose.onNodeWithContentDescription(text(R.string.scheme_item_close)).performClick()
            settle()
            compose.onNodeWithText(text(R.string.local_authority_summary_food_waste_tab)).performClick()
            settle()
            compose.onNodeWithText("Fruit and vegetables").assertExists()
            compose.onNodeWithText(text(R.string.local_authority_summary_invite_button)).performClick()
            // The invite button must start a chooser.
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)

            compose.onNodeWithContentDescription("Edit").performClick()
            settle()
            compose.onNodeWithText(text(R.string.local_authority_summary_view_website)).performClick()
            assertEquals("https://council.example/recycling", shadowOf(activity).nextStartedActivity.dataString)
            compose.onNodeWithText(text(R.string.local_authority_summary_change_area)).performClick()
            settle()
            // Change area must put ListSheetFragment into the clBottomSheet container.
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.clBottomSheet) is ListSheetFragment)
        }

    @Test
    fun anAreaWithoutSchemesKeepsNoneOfTheLastOnes() =
        showSheet(false, mapOf("localAuthorityId" to "Lambeth", "selneRexId" to "Kerbside recycling", "foodWasteSchemeId" to "Food caddy")) {
            compose.onNodeWithText(text(R.string.local_authority_summary_recycle_tab)).performClick()
            settle()
            compose.onNodeWithText("Plastic bottles").assertExists()

            // Overwriting the document drops both scheme ids, and the open sheet must clear the
            // items it showed rather than keep the last ones.
            FirebaseFirestore.getInstance().document("users/${FirebaseAuth.getInstance().currentUser!!.uid}").set(mapOf("localAuthorityId" to "Lambeth"))
            settle()
            compose.onNodeWithText("Plastic bottles").assertDoesNotExist()
            compose.onNodeWithText(text(R.string.local_authority_summary_food_waste_tab)).performClick()
            settle()
            compose.onNodeWithText("Fruit and vegetables").assertDoesNotExist()
        }

    @Test
    fun councilChosenByNameEndsOnItsSheetWithItsSchemes() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                settle()
                // Starts the area choice from the list sheet, choosing a council rather than a
                // custom area.
                activity.showListSheet(false)
                settle()
                activity.findViewById<Button>(R.id.bCouncil).performClick()
                settle()
                activity.findViewById<EditText>(R.id.etSearch).setText("Lamb")
                activity.findViewById<Button>(R.id.bSearch).performClick()
                settle()
                // Picks the first search result; the !! fails if "Lamb" matched nothing.
                activity.findViewById<RecyclerView>(R.id.rvAuthorities).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
                settle()
                // Picks the first scheme of the chosen council, which must lead to "Plastic
                // bottles" on the sheet.
                activity.findViewById<RecyclerView>(R.id.rvSchemes).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
                settle()
                activity.showCustomLocalAuthority(false)
                settle()
                compose.onNodeWithText(text(R.string.local_authority_summary_recycle_tab)).performClick()
                settle()
                compose.onNodeWithText("Plastic bottles").assertExists()
            }
        }
    }

    @Test
    fun customAreaHasNoStatsTab() {
        val db = FirebaseFirestore.getInstance()
        // The custom area and its scheme are written here, and the user document below names both
        // by id.
        db.document("custom-local-authorities/C1").set(mapOf("id" to "C1", "name" to "Home street", "regionCode" to "GB"))
        db.document("custom-local-authorities/C1/custom-recycling-schemes/S1")
            .set(mapOf("id" to "S1", "schemeName" to "Home recycling", "schemeItems" to listOf(mapOf("title" to "Tins", "isAccepted" to true))))
        showSheet(true, mapOf("customLocalAuthorityId" to "C1", "selneRexId" to "S1")) {
            compose.onNodeWithText("Home street").assertExists()
            // A custom area's sheet has no info tab, and its scheme items show at once.
            compose.onNodeWithText(text(R.string.local_authority_summary_info_tab)).assertDoesNotExist()
            compose.onNodeWithText("Tins").assertExists()
        }
    }

    @Test
    fun withoutAUserShowsTheError() = showSheet(false, null) {
        compose.onNodeWithText(text(R.string.generic_error)).assertExists()
    }
}
