package app.success

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.allatia.horizon.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The success screen shows its title and the caller's message, and "done" hands back to the caller. */
@RunWith(RobolectricTestRunner::class)
class SuccessScreenFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun showsTheMessageAndDoneDismisses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var dismissed = 0
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SuccessScreenFragment(R.string.encouragement_1) { dismissed++ })
            .commitNow()

        compose.onNodeWithText(activity.getString(R.string.youre_good_to_go)).assertIsDisplayed()
        compose.onNodeWithText(activity.getString(R.string.encouragement_1)).assertIsDisplayed()
        compose.onNodeWithText(activity.getString(R.string.authority_success_done)).performClick()

        assertEquals(1, dismissed)
    }
}
