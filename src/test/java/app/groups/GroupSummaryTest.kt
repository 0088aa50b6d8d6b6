/*
 * Tests the group summary sheet that MainActivity.showGroupDetails opens, using documents written
 * to Firestore before launch. The first test seeds an admin with members, invitations, a custom
 * counter, an article and a featured link. It walks the stats and members tabs and the options
 * sheet, then invites one more member until the sheet closes. The second test seeds a user who is
 * not an admin and checks that invitations and the invite option stay hidden. The large-screen
 * qualifier gives the sheet room to lay out its tabs.
 */
package app.groups

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.article.ArticleFragment
import app.help.SayHelloDialog
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.content.Article
import com.allatia.horizon.model.content.Link
import com.allatia.horizon.model.groups.Group
import com.allatia.horizon.model.groups.GroupUserRole
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The group summary sheet from MainActivity: stats, members, options and inviting more members. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1200dp-h1600dp")
class GroupSummaryTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun text(id: Int) = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)

    private fun button(id: Int) = compose.onNode(hasText(text(id)) and hasClickAction())

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
    }

    /**
     * Runs before each test, so MainActivity starts with the onboarding flag already set.
     */
    @Before
    fun onboarded() {
        ApplicationProvider.getApplicationContext<android.content.Context>().getSharedPreferences("PREF", 0).edit().putBoolean("onboarding", true).commit()
    }

    @Test
    fun summaryListsMembersAndInvitesAndAdminInvitesMore() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret")
        idle()
        // The display name is set before the flow, so sending invites later is not refused for
        // missing user details.
        FirebaseAuth.getInstance().currentUser!!.updateProfile(UserProfileChangeRequest.Builder().setDisplayName("Ann").build())
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // The group lists article A1, written below, so the summary can load it by id.
        val group = Group(creatorId = uid, name = "Green Street", id = "G2", articleIds = listOf("A1"),
            featuredLink = Link(title = "Street garden", url = "https://garden.example"))
        val db = FirebaseFirestore.getInstance()
        db.document("groups/G2").set(group)
        // The isAdmin flag in the member document makes this user an admin, which unlocks
        // invitations and the add-members option.
        db.document("groups/G2/group-users/$uid").set(mapOf("displayName" to "Ann Admin", "isAdmin" to true))
        // One invitation in each status, so both the pending and accepted labels must appear on
        // the members tab.
        db.document("groups/G2/group-invitations/I1")
            .set(mapOf("status" to "created", "recipient" to mapOf("email" to "dan@example.com")))
        db.document("groups/G2/group-invitations/I2")
            .set(mapOf("status" to "accepted", "recipient" to mapOf("email" to "eli@example.com")))
        // The stats tab shows this counter as its amount followed by its amountType, here "12
        // bags".
        db.document("groups/G2/group-analytics/custom-dispose-counters").set(mapOf("amount" to 12, "amountType" to "bags"))
        db.document("users/$uid").set(mapOf("displayName" to "Ann"))
        db.document("articles/A1").set(Article(id = "A1", title = "Compost tips"))
        // Drains the looper so all seeded writes are done before the activity reads them.
        idle()

        ActivityScenario.launch(MainActivity::class.java).use {
            lateinit var activity: MainActivity
            // The activity is kept from onActivity so later checks can read its started intents,
            // fragments and bottom sheet.
            it.onActivity { main -> activity = main.apply { showGroupDetails(group) } }
            idle()
            // Stats tab: the custom counter, the group's article (opens its sheet) and featured link.
            compose.onNodeWithText("12 bags").assertExists()
            compose.onNodeWithText("Street garden").performClick()
            // The featured link must start an activity whose data is the link's url.
            assertEquals("https://garden.example", shadowOf(activity).nextStartedActivity.dataString)
            // The home tab below lists the article too (by id); the summary hands the article itself.
            compose.onAllNodesWithText("Compost tips").onLast().performClick()
            idle()
            // The opened ArticleFragment must receive the article object in its arguments under
            // "article".
            assertTrue(activity.supportFragmentManager.fragments.any { f -> f is ArticleFragment && f.arguments!!.containsKey("article") })

            compose.onNodeWithText(text(R.string.group_summary_members_tab)).performClick()
            idle()
            compose.onNodeWithText("Ann Admin").assertExists()
            compose.onNodeWithText("dan@example.com").assertExists()
            // A "created" invitation shows as pending and an "accepted" one as accepted.
            compose.onNodeWithText(text(R.string.group_invite_status_pending)).assertExists()
            compose.onNodeWithText(text(R.string.group_invite_status_accepted)).assertExists()

            // The options sheet: need help opens the help sheet; for the admin, add members and send invites.
            compose.onNodeWithContentDescription("Edit").performClick()
            idle()
            button(R.string.common_need_help_text).performClick()
            idle()
            assertTrue(activity.supportFragmentManager.fragments.any { f -> f is SayHelloDialog })
            button(R.string.group_view_members_primary_button).performClick()
            idle()
            compose.onNode(hasSetTextAction()).performTextInput("eve@example.com")
            compose.onNode(hasSetTextAction()).performImeAction()
            // Lets the snackbar raised by the IME action time out, so the Next button is not
            // covered when clicked.
            compose.mainClock.advanceTimeBy(5_000)
            idle()
            button(R.string.group_add_members_primary_button).performClick()
            idle()
            // The group name appears in more than one node, so onFirst picks one instead of
            // failing on several matches.
            compose.onAllNodesWithText("Green Street").onFirst().assertExists()
            compose.onNode(hasSetTextAction()).performTextInput("Welcome")
            idle()
            button(R.string.group_send_invites_send_button).performClick()
            idle()
            // A second drain runs work posted during the first, such as the write completions,
            // before the sent header is checked.
            idle()
            compose.onNodeWithText(text(R.string.group_invites_sent_header_text)).assertExists()
            val invites = db.collection("groups/G2/group-invitations").get()
            idle()
            // Only the presence of the new recipient is checked; the seeded invitations stay in
            // the same collection.
            assertTrue(invites.result.documents.any { doc -> doc.getString("recipient.email") == "eve@example.com" })
            button(R.string.common_done_button).performClick()
            idle()
            // Done must hide MainActivity's bottom sheet, not just close the invite steps.
            assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetBehavior.state)
        }
    }

    @Test
    fun aMemberWhoIsNoAdminSeesNeitherInvitesNorTheInviteOption() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("max@example.com", "secret")
        idle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // The signed-in user is not the creator and holds a default GroupUserRole, while C1 holds
        // GroupUserRole(true, true).
        val group = Group(creatorId = "C1", name = "Oak Road", id = "G3",
            userRoles = mapOf("C1" to GroupUserRole(true, true), uid to GroupUserRole()))
        val db = FirebaseFirestore.getInstance()
        db.document("groups/G3").set(group)
        // This member document has no isAdmin field.
        db.document("groups/G3/group-users/$uid").set(mapOf("displayName" to "Max Member"))
        db.document("groups/G3/group-invitations/I9").set(mapOf("status" to "created", "recipient" to mapOf("email" to "zoe@example.com")))
        idle()

        ActivityScenario.launch(MainActivity::class.java).use {
            it.onActivity { activity -> activity.showGroupDetails(group) }
            idle()
            // No custom counter: the stats tab falls back to the group's dispose counters, here none.
            compose.onNodeWithText(text(R.string.dashboard_empty_data_title)).assertExists()
            compose.onNodeWithText(text(R.string.group_summary_members_tab)).performClick()
            idle()
            compose.onNodeWithText("Max Member").assertExists()
            compose.onNodeWithText("zoe@example.com").assertDoesNotExist()
            compose.onNodeWithContentDescription("Edit").performClick()
            idle()
            button(R.string.common_need_help_text).assertExists()
            // The options sheet still offers help but not the add-members button.
            button(R.string.group_view_members_primary_button).assertDoesNotExist()
        }
    }
}
