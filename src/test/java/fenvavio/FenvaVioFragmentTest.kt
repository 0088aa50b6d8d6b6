/*
 * Exercises the council search under Robolectric. Setup seeds two councils in Firestore, marks
 * onboarding as done, opens the home-area list sheet and presses the council button. search then
 * types a query, submits it and taps the first result. One test expects the choice sheet with
 * Southwark's schemes; the other expects the no-schemes dialog and then the manual-add prompt for
 * Croydon.
 */
package fenvavio

import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.belderel.BeldeRelFragment
import authorityprompt.CreateAuthorityPromptFragment
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The council search from the home-area sheet, choosing a council for its schemes. */
@RunWith(RobolectricTestRunner::class)
class FenvaVioFragmentTest {

    /**
     * Advances the main looper clock three times by 500 ms and runs whatever falls due, so delayed
     * UI work and Firestore callbacks settle.
     */
    private fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

    private lateinit var activity: MainActivity

    private val authorities get() = activity.findViewById<RecyclerView>(R.id.rvAuthorities)

    @Before
    fun startAtTheSearch() {
        FirebaseAuth.getInstance().signOut()
        // Terminating makes the next getInstance return a fresh instance for the seed writes.
        FirebaseFirestore.getInstance().terminate()
        // Councils that the search finds are addressed by their name, as the document id.
        val db = FirebaseFirestore.getInstance()
        db.document("local-authorities/Southwark").set(mapOf("localAuthority" to "Southwark"))
        db.document("local-authorities/Southwark/recycling-schemes/blue-bin").set(mapOf("id" to "blue-bin", "schemeName" to "Blue bin"))
        db.document("local-authorities/Southwark/food-waste-schemes/brown-caddy").set(mapOf("id" to "brown-caddy"))
        db.document("local-authorities/Croydon").set(mapOf("localAuthority" to "Croydon"))
        // commit writes synchronously, so the flag is stored before the activity is built.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("PREF", Context.MODE_PRIVATE)
            .edit().putBoolean("onboarding", true).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        activity.showListSheet(false)
        settle()
        activity.findViewById<Button>(R.id.bCouncil).performClick()
        settle()
    }

    private fun search(name: String) {
        activity.findViewById<EditText>(R.id.etSearch).setText(name)
        activity.findViewById<Button>(R.id.bSearch).performClick()
        settle()
        // Taps adapter position 0, so the query must put the wanted council first; the !! fails if
        // no result row has been laid out.
        authorities.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
    }

    @Test
    fun choosingAFoundCouncilOffersItsSchemes() {
        // Before any query, both seeded councils are listed.
        assertEquals(2, authorities.adapter!!.itemCount)
        search("south")
        val choice = activity.supportFragmentManager.findFragmentById(R.id.clBottomSheet) as BeldeRelFragment
        assertEquals("Southwark", choice.requireArguments().getString("localAuthorityId"))
        // Scheme names come from the schemeName fields under recycling-schemes, and the food-waste
        // scheme is passed by its document id.
        assertEquals(listOf("Blue bin"), choice.requireArguments().getStringArrayList("schemeNames"))
        assertEquals("brown-caddy", choice.requireArguments().getString("foodWasteSchemeId"))
    }

    @Test
    fun councilWithoutSchemesShowsTheDialogAndAddManuallyOpensThePrompt() {
        search("croy")
        // Croydon has no scheme subcollections, so choosing it shows a dialog instead of the
        // choice sheet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        activity.findViewById<Button>(R.id.bAddManually).performClick()
        settle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.clBottomSheet) is CreateAuthorityPromptFragment)
    }
}
