package app.community

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.allatia.horizon.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.compose.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Community tab's dashboard with its view model from Koin, on the stand-ins: what it shows from
 * the listeners, and the events its cards send to CommunityNavigator.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1200dp-h1600dp")
class CommunityDashboardTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val events = ArrayList<CommunityUiEvent>()

    private fun dashboard(localAuthorityId: String?): ComponentActivity {
        CommunityStandIns.seed(CommunityStandIns.signIn(registered = false), localAuthorityId)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { DashboardScreen(getViewModel()) { events += it } }
        CommunityStandIns.settle(compose)
        return activity
    }

    @Test
    fun showsTheHomeAreaTheGroupsAndTheVisibleChallengesOnce() {
        dashboard("lambeth")
        compose.onNodeWithText("Lambeth").assertExists()
        compose.onNodeWithText("22").assertExists()
        compose.onNodeWithText(CommunityStandIns.GROUP_NAME).assertExists()
        listOf(CommunityStandIns.PUBLIC_TITLE, CommunityStandIns.USER_TITLE, CommunityStandIns.GROUP_TITLE)
            .forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("Hidden").assertDoesNotExist()
    }

    @Test
    fun cardsSendTheirEvents() {
        val activity = dashboard("lambeth")
        compose.onNodeWithText(CommunityStandIns.PUBLIC_TITLE).performClick()
        compose.onNodeWithText(CommunityStandIns.GROUP_NAME).performClick()
        compose.onNodeWithText(activity.getString(R.string.group_management_add_group_text_short)).performClick()
        compose.onNodeWithText("Lambeth").performClick()

        assertEquals(CommunityUiEvent.DidTapChallenge("c1"), events[0])
        assertEquals("g1", (events[1] as CommunityUiEvent.DidTapGroup).group.id)
        assertEquals(listOf(CommunityUiEvent.DidTapAddGroup, CommunityUiEvent.DidTapLocalAuthority("Lambeth")), events.drop(2))
    }

    @Test
    fun withoutAHomeAreaTheSetAreaCardAsksForOne() {
        val activity = dashboard(null)
        compose.onNodeWithText(activity.getString(R.string.set_area_card_button)).performClick()
        assertEquals(listOf(CommunityUiEvent.DidTapAddLocalAuthority), events)
    }
}
