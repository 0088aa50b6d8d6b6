/*
 * Robolectric tests of shared Compose pieces: CreateAccountScreen, LeafButton and RelatedContent.
 * Each test puts the composable into a plain ComponentActivity with setContent, and the empty rule
 * finds it there. Local counters or variables captured by the handler lambdas record what a tap
 * reached. The RelatedContent test changes mutable state to move the same composable from loading
 * to empty to showing cards.
 */
package app.rewards.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.relatedcontent.RelatedContent
import app.relatedcontent.RelatedContentArticlesViewConfiguration
import com.allatia.horizon.R
import com.allatia.horizon.model.content.ContentDisplayable
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The shared Compose pieces draw the app's screens: texts show and taps reach their handlers. */
@RunWith(RobolectricTestRunner::class)
class SharedPiecesTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit makes a new instance for each test, so each test gets its own resumed activity.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun createAccountScreenShowsItsTextsAndRegisterReachesTheHandler() {
        var registerTaps = 0
        activity.setContent { CreateAccountScreen { registerTaps++ } }

        compose.onNodeWithText(activity.getString(R.string.create_account_title)).assertIsDisplayed()
        compose.onNodeWithText(activity.getString(R.string.create_account_subtitle)).assertIsDisplayed()
        compose.onNodeWithText(activity.getString(R.string.register)).performClick()

        assertEquals(1, registerTaps)
    }

    @Test
    fun aLoadingButtonHidesItsLabelAndIgnoresTaps() {
        var taps = 0
        activity.setContent { LeafButton(textRes = R.string.register, isLoading = true) { taps++ } }

        compose.onNodeWithText(activity.getString(R.string.register)).assertDoesNotExist()
        // onNode fails unless exactly one clickable node exists, so the loading button is still
        // the only clickable element.
        compose.onNode(hasClickAction()).performClick()

        assertEquals(0, taps)
    }

    @Test
    fun relatedContentShowsLoadingThenEmptyThenCardsThatReportTheirId() {
        // Changing these states recomposes RelatedContent; each later assertion waits for that
        // recomposition.
        val loading = mutableStateOf(true)
        val items = mutableStateOf(emptyList<ContentDisplayable>())
        var tapped: String? = null
        activity.setContent {
            RelatedContent(
                isLoading = loading.value,
                relatedContentDisplayable = items.value,
                viewConfiguration = RelatedContentArticlesViewConfiguration(),
                didTapContent = { tapped = it }
            )
        }
        compose.onNodeWithText(activity.getString(R.string.product_related_articles_loading)).assertIsDisplayed()

        loading.value = false
        compose.onNodeWithText(activity.getString(R.string.product_related_articles_empty_text)).assertIsDisplayed()

        // A single card; its tap is expected to pass the card's id a1 to didTapContent.
        items.value = listOf(ContentDisplayable(id = "a1", title = "Glass jars", subtitle = "Rinse first"))
        compose.onNodeWithText("Glass jars").performClick()
        assertEquals("a1", tapped)
    }
}
