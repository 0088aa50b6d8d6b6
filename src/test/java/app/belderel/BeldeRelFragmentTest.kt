/*
 * Starts MainActivity with onboarding marked done, opens the scheme choice through
 * showLocalAuthority and taps its first row. With a user, the sheet ends at SuccessScreenFragment
 * and the user document holds exactly the chosen fields. After signing out, the choice stays.
 */
package app.belderel

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.success.SuccessScreenFragment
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

/** The scheme choice that showLocalAuthority opens stores the chosen scheme on the user. */
@RunWith(RobolectricTestRunner::class)
class BeldeRelFragmentTest {

    /**
     * Three half-second steps of the looper clock, so that delayed posts and callbacks that queue
     * further work all run.
     */
    private fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

    private lateinit var activity: MainActivity

    @Before
    fun startWithTheChoice() {
        FirebaseAuth.getInstance().signOut()
        FirebaseFirestore.getInstance().terminate()
        // Committed before the activity is built, so the flag is in place when MainActivity
        // starts.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("PREF", Context.MODE_PRIVATE)
            .edit().putBoolean("onboarding", true).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // The final assertion reads these back: "lambeth" as localAuthorityId, "caddy" as
        // foodWasteSchemeId, "SE1 7PB" as postcode and "kerbside" as selneRexId.
        activity.showLocalAuthority("Lambeth", "lambeth", "caddy", "SE1 7PB", listOf("kerbside"))
        settle()
    }

    private fun chooseFirstScheme(): TextView {
        // Row 0 must already be bound and must itself be a TextView; otherwise !! or the cast
        // fails the test.
        val row = activity.findViewById<RecyclerView>(R.id.rvSchemes).findViewHolderForAdapterPosition(0)!!.itemView as TextView
        row.performClick()
        settle()
        return row
    }

    @Test
    fun choosingASchemeWritesItOnTheUserAndEndsAtSuccess() {
        val user = FirebaseFirestore.getInstance().document("users/${FirebaseAuth.getInstance().currentUser!!.uid}")
        // The compared map has no customLocalAuthorityId, so the choice must drop it.
        user.set(mapOf("customLocalAuthorityId" to "c1"))
        activity.findViewById<View>(R.id.ivHelp).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        assertEquals("Kerbside", chooseFirstScheme().text.toString())

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.clBottomSheet) is SuccessScreenFragment)
        // get() is queued, so settle runs before result is read.
        val fields = user.get().also { settle() }.result.data!!
        assertEquals(mapOf("localAuthorityId" to "lambeth", "selneRexId" to "kerbside", "foodWasteSchemeId" to "caddy", "postcode" to "SE1 7PB"), fields)
    }

    @Test
    fun withoutAUserTheChoiceStays() {
        FirebaseAuth.getInstance().signOut()
        chooseFirstScheme()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.clBottomSheet) is BeldeRelFragment)
    }
}
