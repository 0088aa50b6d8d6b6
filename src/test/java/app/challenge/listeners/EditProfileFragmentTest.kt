/*
 * Runs MainActivity for a new anonymous user and opens the drawer's edit profile sheet three
 * times. The first time it closes the sheet, the second time it picks an icon, types a name and
 * saves, and the third time it reopens the sheet. Saving must reach the auth profile's display
 * name and the Firestore user document, and the saved icon name must be one that
 * ProfilePictureRepository lists.
 */
package app.challenge.listeners

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.main.ProfilePictureRepository
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Edit profile from the drawer: a random icon and the name are saved with the user and shown again; close and save hide the sheet. */
@RunWith(RobolectricTestRunner::class)
class EditProfileFragmentTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the view of whichever fragment the tap put in the bottom sheet. The cast fails the
     * test if that fragment is not EditProfileFragment.
     */
    private fun MainActivity.openEditProfile(): View {
        findViewById<View>(R.id.ivEdit).performClick()
        idle()
        return (supportFragmentManager.findFragmentById(R.id.clBottomSheet) as EditProfileFragment).requireView()
    }

    @Test
    fun savesARandomIconAndTheNameAndCloses() {
        // A new Firestore instance and user are set up before the activity is built, so the
        // activity starts with this user.
        FirebaseFirestore.getInstance().terminate()
        val auth = FirebaseAuth.getInstance()
        auth.signOut()
        auth.signInAnonymously()
        idle()
        val user = FirebaseFirestore.getInstance().collection("users").document(auth.currentUser!!.uid)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()

        activity.openEditProfile().findViewById<View>(R.id.bClose).performClick()
        idle()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetBehavior.state)

        val sheet = activity.openEditProfile()
        sheet.findViewById<View>(R.id.ivProfileIcon).performClick()
        sheet.findViewById<EditText>(R.id.etName).setText("Robin")
        sheet.findViewById<View>(R.id.bSave).performClick()
        idle()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetBehavior.state)
        assertEquals("Robin", auth.currentUser!!.displayName)
        // The read is queued, and idle lets it finish before result is used.
        val saved = user.get()
        idle()
        assertEquals("Robin", saved.result.getString("displayName"))
        val icons = GlobalContext.get().get<ProfilePictureRepository>().profilePictures.map { it.name }
        // The tap picks the icon at random, so only membership is checked.
        assertTrue(saved.result.getString("userIconString") in icons)
        assertEquals("Robin", activity.openEditProfile().findViewById<EditText>(R.id.etName).text.toString())
    }
}
