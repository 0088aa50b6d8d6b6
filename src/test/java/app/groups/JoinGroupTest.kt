/*
 * Tests joining group G1 from AddGroupBaseActivity when it starts with a groupId extra.
 * Invitations are seeded first, and their status fields are read back after each attempt. With no
 * signed-in user, the join shows CANNOT_FIND_GROUP, the exit button finishes the activity and the
 * invitation stays "created". With a user whose email differs only in case from one invitation,
 * only that invitation turns "accepted", and confirming the dialog closes the flow. idle() drains
 * the main looper and then waits for Compose.
 */
package app.groups

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.joingroup.JoinGroupError
import com.allatia.horizon.R
import com.allatia.horizon.features.groups.navigation.AddGroupBaseActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Join a group by invite; without a signed-in email the join is refused, and close leaves. */
@RunWith(RobolectricTestRunner::class)
class JoinGroupTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
    }

    /**
     * Writes a "created" invitation for G1 whose recipient email is checked against the signed-in
     * user.
     */
    private fun invite(id: String, email: String) {
        FirebaseFirestore.getInstance().document("groups/G1/group-invitations/$id")
            .set(mapOf("id" to id, "status" to "created", "groupId" to "G1", "recipient" to mapOf("email" to email)))
    }

    /**
     * Reads the status after draining the looper, since the get task must complete before its
     * result is read.
     */
    private fun status(id: String): String? {
        val read = FirebaseFirestore.getInstance().document("groups/G1/group-invitations/$id").get()
        idle()
        return read.result.getString("status")
    }

    private fun launch() = ActivityScenario.launch<AddGroupBaseActivity>(
        Intent(context, AddGroupBaseActivity::class.java).putExtra("groupId", "G1")
    )

    @Test
    fun joinAcceptsTheUsersInvitesAndRefusesWithoutEmail() {
        invite("I1", "Jo@Example.com")
        invite("I2", "other@example.com")
        idle()
        // With no signed-in user, the join must fail and change no invitation.
        FirebaseAuth.getInstance().signOut()
        launch().use { scenario ->
            compose.onNodeWithText(context.getString(R.string.group_invites_accepted_button)).performClick()
            idle()
            compose.onNodeWithText(JoinGroupError.CANNOT_FIND_GROUP.message).assertExists()
            // Closing leaves the flow.
            compose.onNodeWithContentDescription("Exit button").performClick()
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
        assertEquals("created", status("I1"))

        // Signs in as the invitee; its email matches I1 only.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("jo@example.com", "secret")
        idle()
        launch().use { scenario ->
            compose.onNodeWithText(context.getString(R.string.group_invites_accepted_button)).performClick()
            idle()
            // A second drain lets the status write posted during the first pass finish before it
            // is read.
            idle()
            assertEquals("accepted", status("I1"))
            // An invitation for another email must be left unchanged.
            assertEquals("created", status("I2"))
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // Confirming the join dialog is what finishes the activity.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }
}
