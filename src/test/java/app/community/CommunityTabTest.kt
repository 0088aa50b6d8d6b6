/*
 * Builds MainActivity on its Community tab for a freshly seeded user and works through the
 * dashboard, the group, home-area and challenge sheets, and the prompts to register or to add a
 * display name. Every case starts through communityTab, which signs in, seeds Firestore, selects
 * the tab and settles. Each tap is followed by a settle or an idle, so that listeners, dialogs and
 * the bottom sheet reach their new state before the assertions run.
 */
package app.community

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.challenge.ChallengeFragment
import app.challenge.listeners.EditProfileFragment
import app.groups.GroupFragment
import app.list.ListSheetFragment
import app.localauthority.LocalAuthorityFragment
import app.main3.Tab
import com.allatia.horizon.R
import com.allatia.horizon.features.groups.navigation.AddGroupBaseActivity
import com.allatia.horizon.features.register.RegisterActivity
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.groups.Group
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** MainActivity's Community tab: the dashboard from the stand-ins, its taps and the challenge sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1200dp-h1600dp")
class CommunityTabTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun onboarded() {
        // Sets the onboarding flag before any activity is built. commit writes it synchronously,
        // so the stored value is already there when MainActivity is created.
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putBoolean("onboarding", true).commit()
    }

    /**
     * The order matters because signIn returns the uid that seed needs. A null localAuthorityId
     * leaves the user without a home area, which the set-area test relies on.
     */
    private fun communityTab(registered: Boolean, localAuthorityId: String? = "lambeth"): MainActivity {
        CommunityStandIns.seed(CommunityStandIns.signIn(registered), localAuthorityId)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.selectTab(Tab.COMMUNITY, false)
        CommunityStandIns.settle(compose)
        return activity
    }

    @Test
    fun dashboardShowsTheHomeAreaGroupsAndChallenges() {
        communityTab(registered = false)
        compose.onNodeWithText("Lambeth").assertExists()
        // The expected 22 is the seeded pet counters' recycle 20 plus recycleAtCollectionPoint 2;
        // the 3 waste items are not part of it.
        compose.onNodeWithText("22").assertExists()
        compose.onNodeWithText(CommunityStandIns.GROUP_NAME).assertExists()
        compose.onNodeWithText(context.getString(R.string.group_management_add_group_text_short)).assertExists()
        listOf(CommunityStandIns.PUBLIC_TITLE, CommunityStandIns.USER_TITLE, CommunityStandIns.GROUP_TITLE)
            .forEach { compose.onNodeWithText(it).assertExists() }
        // c4 is seeded with isVisible false, so it must not appear.
        compose.onNodeWithText("Hidden").assertDoesNotExist()
        // The group's name and member count lie over its header image; the challenge card shows its button.
        compose.onNodeWithText(CommunityStandIns.GROUP_NAME, useUnmergedTree = true).assertIsDisplayed()
        // g1's userRoles has two entries, the signed-in user and the group's creator, which gives
        // 2 members.
        compose.onNodeWithText("2 members", useUnmergedTree = true).assertIsDisplayed()
        // c3 lists the signed-in user in its userRoles, so its card shows the joined button.
        compose.onNodeWithText(context.getString(R.string.challenge_card_joined_button)).assertIsDisplayed()
        // The home area's count and its label lie on its card's art.
        val art = compose.onAllNodesWithContentDescription("background image", useUnmergedTree = true)
            .fetchSemanticsNodes().map { it.boundsInRoot }
        // Looks up the area name, its item count and the items-recycled label in the unmerged
        // tree, so that each text node has its own bounds.
        val texts = listOf("Lambeth", "22", context.getString(R.string.common_items_recycled_text))
            .map { compose.onNodeWithText(it, useUnmergedTree = true).fetchSemanticsNode().boundsInRoot }
        // a.intersect(it) == it holds only when a text's bounds lie wholly inside the art's
        // bounds, so at least one background image must contain all three texts. If the check
        // fails, the message lists both sets of bounds.
        assertTrue("$texts on $art", art.any { a -> texts.all { a.intersect(it) == it } })
    }

    @Test
    fun addGroupAsksAnUnregisteredUserToRegister() {
        // An anonymous user counts as unregistered here.
        val activity = communityTab(registered = false)
        compose.onNodeWithText(context.getString(R.string.group_management_add_group_text_short)).performClick()
        CommunityStandIns.settle(compose)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(context.getString(R.string.error_need_to_register), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        CommunityStandIns.idle()
        assertEquals(RegisterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun challengeSheetJoinsSharesTheInviteAndCloses() {
        val activity = communityTab(registered = true)
        compose.onNodeWithText(CommunityStandIns.PUBLIC_TITLE).performClick()
        CommunityStandIns.settle(compose)
        assertTrue(activity.supportFragmentManager.fragments.any { it is ChallengeFragment })
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.state)
        compose.onNodeWithText("One free coffee").assertExists()

        compose.onNodeWithText(context.getString(R.string.challenge_join_button)).performClick()
        CommunityStandIns.settle(compose)
        compose.onNodeWithText(context.getString(R.string.challenge_join_success_text, CommunityStandIns.PUBLIC_TITLE)).assertExists()

        compose.onNodeWithText(context.getString(R.string.challenge_join_success_invite_friends_button)).performClick()
        // Invite friends starts a share chooser, and the text of the intent it wraps must contain
        // c1's dynamicLinkURL as seeded.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://example.page.link/challenges?cid=c1"))
        compose.onNodeWithText(context.getString(R.string.common_done_button)).performClick()
        CommunityStandIns.settle(compose)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetBehavior.state)
    }

    @Test
    fun aRefusedJoinLeavesTheDetailReadyToTryAgain() {
        communityTab(registered = true)
        // c2 is seeded with accessType privateRestricted, so the join is refused.
        compose.onNodeWithText(CommunityStandIns.GROUP_TITLE).performClick()
        CommunityStandIns.settle(compose)
        compose.onNodeWithText(context.getString(R.string.challenge_join_button)).performClick()
        CommunityStandIns.settle(compose)
        // After the refusal the join button is still there for another try, and no success text
        // shows.
        compose.onNodeWithText(context.getString(R.string.challenge_join_button)).assertExists()
        compose.onNodeWithText(context.getString(R.string.challenge_join_success_text, CommunityStandIns.GROUP_TITLE)).assertDoesNotExist()
        assertEquals(context.getString(R.string.challenge_error_is_private), ShadowToast.getTextOfLatestToast())
        // Exactly one toast is shown, so the refusal is reported only once.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    /**
     * Returns the fragment now in the bottom sheet's container; each tap below puts a different
     * one there.
     */
    private fun sheet(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.clBottomSheet)

    @Test
    fun tapsOpenTheGroupAndHomeAreaSheetsAndAddGroupAsksForADisplayNameFirst() {
        val activity = communityTab(registered = true)
        compose.onNodeWithText(CommunityStandIns.GROUP_NAME).performClick()
        CommunityStandIns.settle(compose)
        // The group sheet receives g1 as its "group" argument.
        assertEquals("g1", (sheet(activity) as GroupFragment).requireArguments().getParcelable("group", Group::class.java)!!.id)
        compose.onNodeWithText("Lambeth").performClick()
        CommunityStandIns.settle(compose)
        assertTrue(sheet(activity) is LocalAuthorityFragment)

        // The interaction is kept and clicked twice; it looks the node up again on each action.
        val addGroup = compose.onNodeWithText(context.getString(R.string.group_management_add_group_text_short))
        addGroup.performClick()
        // The users document already has a displayName, yet this prompt shows, so the check
        // follows the Firebase Auth profile, which an email sign-up leaves without a name.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(context.getString(R.string.error_need_to_add_display_name), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        CommunityStandIns.settle(compose)
        assertTrue(sheet(activity) is EditProfileFragment)

        // Setting the Auth display name lets the second tap go straight to AddGroupBaseActivity;
        // idling lets the profile update finish first.
        FirebaseAuth.getInstance().currentUser!!.updateProfile(UserProfileChangeRequest.Builder().setDisplayName("Sam").build())
        CommunityStandIns.idle()
        addGroup.performClick()
        assertEquals(AddGroupBaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun setAreaOpensTheCouncilListAndACustomAreaItsOwnSheet() {
        // With a null localAuthorityId the dashboard offers the set-area card instead of a home
        // area.
        val activity = communityTab(registered = false, localAuthorityId = null)
        compose.onNodeWithText(context.getString(R.string.set_area_card_button)).performClick()
        CommunityStandIns.settle(compose)
        assertTrue(sheet(activity) is ListSheetFragment)

        val db = FirebaseFirestore.getInstance()
        // Writes a custom area and points the user's document at it; settling lets the change
        // reach the dashboard, so the area's name appears.
        db.document("custom-local-authorities/ca1").set(mapOf("id" to "ca1", "name" to "Riverside estate", "numberOfMembers" to 4))
        db.document("users/${FirebaseAuth.getInstance().currentUser!!.uid}").update("customLocalAuthorityId", "ca1")
        CommunityStandIns.settle(compose)
        compose.onNodeWithText("Riverside estate").performClick()
        CommunityStandIns.settle(compose)
        // The sheet for a custom area is marked as such by its isDisplayingCustomLocalAuthority
        // argument.
        assertTrue(sheet(activity)!!.requireArguments().getBoolean("isDisplayingCustomLocalAuthority"))
    }

    @Test
    fun challengeSheetShowsTermsAndRewardInfoAndSendsAnUnregisteredUserToRegister() {
        // An unregistered user still sees the terms link and the reward info; only joining sends
        // them to register.
        val activity = communityTab(registered = false)
        compose.onNodeWithText(CommunityStandIns.PUBLIC_TITLE).performClick()
        CommunityStandIns.settle(compose)
        compose.onNodeWithText(context.getString(R.string.view_terms_and_conditions)).performClick()
        assertEquals("https://terms.example/c1", shadowOf(activity).nextStartedActivity.dataString)
        compose.onNodeWithContentDescription("More info button").performClick()
        val info = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("At the corner cafe", info.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        compose.onNodeWithText(context.getString(R.string.challenge_join_button)).performClick()
        CommunityStandIns.settle(compose)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        CommunityStandIns.idle()
        assertEquals(RegisterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // The arrow icon closes the challenge sheet.
        compose.onNodeWithContentDescription("Arrow icon").performClick()
        CommunityStandIns.settle(compose)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetBehavior.state)
    }
}
