/*
 * Checks the screen for accepting an invite to challenge c1, opened either from a challenges link
 * that MainActivity handles or from a direct intent. Each case signs in a fresh user before
 * seeding, because the seed writes a users document under the new uid. After each action the tests
 * idle the looper or settle Compose, so that Firestore tasks, dialogs and recomposition finish
 * before the assertions read them.
 */
package app.community

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.allatia.horizon.R
import com.allatia.horizon.features.challenges.acceptinvite.ChallengeAcceptInviteBaseActivity
import com.allatia.horizon.features.register.RegisterActivity
import com.allatia.horizon.main.MainActivity
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Accepting a challenge invite: the challenges?cid= link's activity with the challenge's two routes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ChallengeAcceptInviteTest {

    /**
     * An empty rule launches nothing; it finds the Compose content of whichever activity
     * Robolectric builds in each test.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Opens the invite as the challenges?cid= link does for a registered user, else directly. */
    private fun open(registered: Boolean): Pair<ChallengeAcceptInviteBaseActivity, String> {
        val uid = CommunityStandIns.signIn(registered)
        CommunityStandIns.seed(uid)
        // Only a registered user reaches the invite through the link. For an unregistered user
        // MainActivity shows a register dialog instead, as the last test shows, so that case
        // builds the activity directly with the same challengeId extra.
        val intent = if (registered) fromLink() else Intent(ApplicationProvider.getApplicationContext(), ChallengeAcceptInviteBaseActivity::class.java)
            .putExtra("challengeId", "c1")
        val activity = Robolectric.buildActivity(ChallengeAcceptInviteBaseActivity::class.java, intent).setup().get()
        CommunityStandIns.settle(compose)
        return activity to uid
    }

    /**
     * The intent that MainActivity started for the link must carry the link's cid query value as
     * the challengeId extra.
     */
    private fun fromLink(): Intent = shadowOf(linkInMainActivity()).nextStartedActivity
        .also { assertEquals("c1", it.getStringExtra("challengeId")) }

    private fun linkInMainActivity(): MainActivity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.page.link/challenges?cid=c1"))
        // Idling after setup lets MainActivity finish handling the link, so that a started
        // activity or a dialog is there to read.
        return Robolectric.buildActivity(MainActivity::class.java, link).setup().get().also { CommunityStandIns.idle() }
    }

    @Test
    fun registeredUserJoinsAndSeesTheSuccessScreen() {
        val (activity, uid) = open(registered = true)
        compose.onNodeWithText(CommunityStandIns.PUBLIC_TITLE).assertExists()
        // The reward offer shows because the seeded c1 names reward r1 through rewardId.
        compose.onNodeWithText("One free coffee").assertExists()
        compose.onNodeWithText(activity.getString(R.string.view_terms_and_conditions)).performClick()
        // The terms button starts an intent whose data is c1's seeded termsURL.
        assertEquals("https://terms.example/c1", shadowOf(activity).nextStartedActivity.dataString)
        compose.onNodeWithContentDescription("More info button").performClick()
        CommunityStandIns.idle()
        // The info button shows the reward's description in an AlertDialog; idling lets the dialog
        // appear before it is read.
        val info = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("At the corner cafe", info.findViewById<TextView>(android.R.id.message)!!.text.toString())
        info.dismiss()

        compose.onNodeWithText(activity.getString(R.string.challenge_join_button)).performClick()
        CommunityStandIns.settle(compose)

        compose.onNodeWithText(activity.getString(R.string.challenge_join_success_text, CommunityStandIns.PUBLIC_TITLE)).assertExists()
        // Reads c1 back after the join. c1 is seeded without userRoles, so the new uid appearing
        // as a key shows that the join was written. The get task completes only once the looper
        // idles, which must happen before result is read.
        val roles = FirebaseFirestore.getInstance().document("challenges/c1").get().also { CommunityStandIns.idle() }.result.get("userRoles") as Map<*, *>
        assertTrue(uid in roles)
    }

    @Test
    fun unregisteredUserIsSentToRegister() {
        val (activity, _) = open(registered = false)
        compose.onNodeWithText(activity.getString(R.string.challenge_join_button)).performClick()
        CommunityStandIns.settle(compose)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        CommunityStandIns.idle()
        assertEquals(RegisterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The invite activity finishes once it has sent the user to register.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theLinkSendsAnUnregisteredUserToRegisterThenToTheInvite() {
        CommunityStandIns.seed(CommunityStandIns.signIn(registered = false))
        val main = linkInMainActivity()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.challenge_invites_unregistered_body), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        CommunityStandIns.idle()
        // Here RegisterActivity is started for a result, unlike the plain start from the invite
        // activity, so MainActivity can continue once registration ends.
        val register = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(RegisterActivity::class.java.name, register.component?.className)

        // Returns RESULT_OK with the challengeId that the register intent carried, and
        // MainActivity then opens the invite for c1.
        shadowOf(main).receiveResult(register, Activity.RESULT_OK, Intent().putExtra("challengeId", register.getStringExtra("challengeId")))
        val invite = shadowOf(main).nextStartedActivity
        assertEquals(ChallengeAcceptInviteBaseActivity::class.java.name, invite.component?.className)
        assertEquals("c1", invite.getStringExtra("challengeId"))
    }
}
