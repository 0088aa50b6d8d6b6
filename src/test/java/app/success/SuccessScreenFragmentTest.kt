/*
 * Checks the success sheet that MainActivity's showRetryScreen places in the bottom sheet
 * container. The first test opens it with a message resource, finds the title and that message as
 * Compose text nodes, then taps done, which must leave the sheet's behavior hidden. The second
 * recreates the activity and expects the same fragment type back in the container. The empty
 * Compose rule attaches to whatever Compose content the activity sets up, so each test builds its
 * own activity and calls waitForIdle after every action before it queries nodes.
 */
package app.success

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The success screen shows its title and the caller's message, from MainActivity's showRetryScreen, and "done" hides the sheet. */
@RunWith(RobolectricTestRunner::class)
class SuccessScreenFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun showsTheMessageAndDoneHidesTheSheet() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showRetryScreen(R.string.encouragement_1)
        compose.waitForIdle()

        compose.onNodeWithText(activity.getString(R.string.youre_good_to_go)).assertIsDisplayed()
        compose.onNodeWithText(activity.getString(R.string.encouragement_1)).assertIsDisplayed()
        compose.onNodeWithText(activity.getString(R.string.authority_success_done)).performClick()
        compose.waitForIdle()

        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetBehavior.state)
    }

    @Test
    fun theScreenComesBackWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().showRetryScreen(R.string.encouragement_1)
        compose.waitForIdle()
        // recreate() destroys and rebuilds the activity, and showRetryScreen is not called again,
        // so finding the fragment afterwards means the fragment manager brought it back from saved
        // state.
        val activity = controller.recreate().get()
        compose.waitForIdle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.clBottomSheet) is SuccessScreenFragment)
    }
}
