/*
 * Drives the whole create-group flow in AddGroupBaseActivity through Compose test nodes: intro,
 * name, help, members, message and the sent screen. It then reads Firestore to check the written
 * group and its invitations. The test finishes by opening the invite link in MainActivity, which
 * must start the join flow for that group. Each step's refusals are triggered first, then valid
 * input is given. idle() drains the Android main looper and then waits for Compose, so writes and
 * recompositions settle before each check.
 */
package app.groups

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.help.SayHelloDialog
import app.groups.addmembers.EmailError
import com.allatia.horizon.R
import com.allatia.horizon.features.groups.navigation.AddGroupBaseActivity
import com.allatia.horizon.main.MainActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.firestore.FirebaseFirestore
import groups.sendinvites.InviteErrorMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Create a group from AddGroupBaseActivity, with the refusals of each step, and its invite link. */
@RunWith(RobolectricTestRunner::class)
class CreateGroupTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun text(id: Int) = context.getString(id)

    /**
     * The main looper is drained before Compose waits, so Firebase callbacks posted to the looper
     * reach the UI before the node checks.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
    }

    /**
     * Assumes each step shows exactly one text field; onNode fails if none or several match.
     */
    private fun input() = compose.onNode(hasSetTextAction())

    /**
     * Matches only nodes that both show the resource text and are clickable, so a header with the
     * same words is not picked.
     */
    private fun button(id: Int) = compose.onNode(hasText(text(id)) and hasClickAction())

    @Test
    fun createGroupRefusesBadInputThenWritesGroupAndInvites() {
        // Creates and signs in a user with no display name; the send step later refuses invites
        // for this reason.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ivy@example.com", "secret")
        idle()
        val link: String
        val groupId: String
        ActivityScenario.launch(AddGroupBaseActivity::class.java).use { scenario ->
            button(R.string.group_intro_primary_button).performClick()
            idle()

            // A blank name can't be submitted; a name with a slash still reaches the next step.
            input().performTextInput("   ")
            idle()
            button(R.string.group_name_primary_button).assertIsNotEnabled()
            input().performTextReplacement("Team A/B")
            idle()
            button(R.string.group_name_primary_button).performClick()
            idle()

            // Help explains the step and hands on to the help sheet.
            compose.onNodeWithContentDescription("Help").performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            scenario.onActivity { assertTrue(it.supportFragmentManager.fragments.any { f -> f is SayHelloDialog }) }

            // Empty, invalid and repeated emails are refused with their snackbars.
            input().performImeAction()
            idle()
            compose.onNodeWithText(EmailError.EMAIL_EMPTY.message).assertExists()
            input().performTextInput("bob@")
            input().performImeAction()
            idle()
            compose.onNodeWithText(EmailError.EMAIL_INVALID.message).assertExists()
            input().performTextReplacement("bob@example.com")
            input().performImeAction()
            idle()
            input().performTextInput("bob@example.com")
            input().performImeAction()
            idle()
            compose.onNodeWithText(EmailError.DUPLICATE_EMAIL.message).assertExists()
            input().performTextReplacement("cat@example.com")
            input().performImeAction()
            // The snackbar lies over the Next button until it times out.
            compose.mainClock.advanceTimeBy(5_000)
            idle()
            button(R.string.group_add_members_primary_button).performClick()
            idle()

            // The group name and the member count show; a blank message can't be sent.
            compose.onNodeWithText("Team A/B").assertExists()
            input().performTextInput("  ")
            idle()
            button(R.string.group_send_invites_send_button).assertIsNotEnabled()
            input().performTextReplacement("Join us")
            idle()
            // Invites are signed with the user's name: without one, sending is refused.
            button(R.string.group_send_invites_send_button).performClick()
            idle()
            compose.onNodeWithText(InviteErrorMessage.USER_DETAILS_NOT_SET.message).assertExists()
            // Gives the user a display name, so the next send passes the user-details check.
            FirebaseAuth.getInstance().currentUser!!.updateProfile(UserProfileChangeRequest.Builder().setDisplayName("Ann").build())
            // Lets the refusal snackbar time out before the send button is clicked again.
            compose.mainClock.advanceTimeBy(5_000)
            idle()
            button(R.string.group_send_invites_send_button).performClick()
            idle()
            // A second drain runs work posted during the first, so the sent header can appear
            // before it is checked.
            idle()
            compose.onNodeWithText(text(R.string.group_invites_sent_header_text)).assertExists()

            // The group and one invite an email were written, each invite with the group's link.
            val db = FirebaseFirestore.getInstance()
            // Reads the written group back by its name, which still contains the slash.
            val groups = db.collection("groups").whereEqualTo("name", "Team A/B").get()
            idle()
            // single() fails unless exactly one group with this name was written.
            val group = groups.result.documents.single()
            val invites = db.collection("groups").document(group.id).collection("group-invitations").get()
            idle()
            val docs = invites.result.documents
            // The recipients must be exactly the two accepted emails. The set comparison ignores
            // order and repeats.
            assertEquals(setOf("bob@example.com", "cat@example.com"), docs.map { it.getString("recipient.email") }.toSet())
            assertTrue(docs.all { it.getString("status") == "created" && it.getString("dynamicLink")!!.isNotEmpty() })

            // Share hands on the invite link; Done closes the flow.
            button(R.string.group_send_invites_share_link_button).performClick()
            scenario.onActivity {
                // The share button starts a chooser, and the link is carried in the chooser's
                // wrapped EXTRA_INTENT.
                val chooser = shadowOf(it).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
                assertEquals(docs.first().getString("dynamicLink"), chooser.getStringExtra(Intent.EXTRA_TEXT))
            }
            button(R.string.common_done_button).performClick()
            idle()
            scenario.onActivity { assertTrue(it.isFinishing) }
            // Kept outside the scenario so the second launch can open the same link and expect the
            // same group id.
            link = docs.first().getString("dynamicLink")!!
            groupId = group.id
        }

        // The link opens the app, which starts the join flow for the group.
        context.getSharedPreferences("PREF", 0).edit().putBoolean("onboarding", true).commit()
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse(link), context, MainActivity::class.java)).use { scenario ->
            idle()
            scenario.onActivity {
                // The join flow must be AddGroupBaseActivity, started with the group's id in its
                // groupId extra.
                val join = shadowOf(it).nextStartedActivity
                assertEquals(AddGroupBaseActivity::class.java.name, join.component?.className)
                assertEquals(groupId, join.getStringExtra("groupId"))
            }
        }
    }
}
