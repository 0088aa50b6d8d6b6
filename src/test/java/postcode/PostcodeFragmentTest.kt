/*
 * Tests the postcode sheet under Robolectric against a store seeded by sampleStore, with
 * onboarding marked as done. lookUp builds MainActivity, writes the given map as the user's
 * document, opens the home-area sheet and then the postcode sheet, and submits a postcode. It
 * returns the fragment left in the bottom-sheet container, and the tests tell the outcomes apart
 * by that fragment's type and arguments.
 */
package postcode

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.belderel.BeldeRelFragment
import app.success.SuccessScreenFragment
import authorityprompt.CreateAuthorityPromptFragment
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.sampleStore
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
import java.time.Duration

/** The postcode sheet, opened from the home-area sheet, looks the postcode up through getHomeAreaStateV2. */
@RunWith(RobolectricTestRunner::class)
class PostcodeFragmentTest {

    /**
     * Three 500 ms steps of the main looper clock, so delayed work and Firestore callbacks finish.
     */
    private fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

    @Before
    fun seededStore() {
        FirebaseAuth.getInstance().signOut()
        sampleStore()
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("PREF", Context.MODE_PRIVATE)
            .edit().putBoolean("onboarding", true).commit()
    }

    private fun lookUp(postcode: String, user: Map<String, String> = mapOf()): Fragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // currentUser!! needs a user to be signed in once the activity has settled, because setup
        // signed out. set replaces the whole document, so the default empty map leaves no council
        // or scheme.
        FirebaseFirestore.getInstance().document("users/${FirebaseAuth.getInstance().currentUser!!.uid}").set(user)
        activity.showListSheet(false)
        settle()
        activity.findViewById<Button>(R.id.bPostcode).performClick()
        settle()
        activity.findViewById<EditText>(R.id.etPostcode).setText(postcode)
        activity.findViewById<Button>(R.id.bSearch).performClick()
        settle()
        return activity.supportFragmentManager.findFragmentById(R.id.clBottomSheet)!!
    }

    @Test
    fun theHomeAreaSheetsKeepTheirCloseButtonWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().showListSheet(false)
        settle()
        // Recreation must restore the sheet and keep its close button visible, first for the list
        // sheet and then for the postcode sheet opened from it.
        controller.recreate()
        settle()
        assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.bClose).visibility)
        controller.get().findViewById<Button>(R.id.bPostcode).performClick()
        settle()
        controller.recreate()
        settle()
        assertTrue(controller.get().supportFragmentManager.findFragmentById(R.id.clBottomSheet) is PostcodeFragment)
        assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.bClose).visibility)
    }

    @Test
    fun councilPostcodeOffersItsSchemes() {
        val choice = lookUp("SE1 7PB") as BeldeRelFragment
        assertEquals("Lambeth", choice.requireArguments().getString("localAuthorityId"))
        assertEquals("Lambeth", choice.requireArguments().getString("localAuthorityName"))
        assertEquals(listOf("Kerbside recycling"), choice.requireArguments().getStringArrayList("schemeNames"))
        assertEquals("Food caddy", choice.requireArguments().getString("foodWasteSchemeId"))
    }

    @Test
    fun unknownPostcodeOffersToAddTheCouncilAndASetSchemeEndsAtSuccess() {
        val prompt = lookUp("ZZ9 9ZZ")
        assertTrue(prompt is CreateAuthorityPromptFragment)
        // The prompt carries the unknown postcode, so the council can be added for it.
        assertEquals("ZZ9 9ZZ", prompt.requireArguments().getString("postcode"))

        // A second activity, for a user whose document already names Lambeth and a scheme, goes
        // straight to the success screen for the same postcode that otherwise offers a choice.
        assertTrue(lookUp("SE1 7PB", mapOf("localAuthorityId" to "Lambeth", "selneRexId" to "Kerbside recycling")) is SuccessScreenFragment)
    }
}
