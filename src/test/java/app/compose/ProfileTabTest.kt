/*
 * Seeds a fresh Firestore for an anonymous user with counters, one disposed product and its
 * catalogue product. It then walks MainActivity's Profile tab from the counters into the product,
 * its label's link, its article and its story, and back again. compose.waitForIdle after each step
 * lets the Firestore reads and recomposition finish before the next assertion.
 */
package app.compose

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.article.ArticleFragment
import app.main3.Tab
import com.allatia.horizon.features.story.StoryActivity
import com.allatia.horizon.main.MainActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Profile tab from the start: counters and products, a product row opens its disposed product and its taps. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class ProfileTabTest {

    /**
     * An empty rule, since Robolectric builds MainActivity and the rule does not.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The app bar's back arrow: the one button without a text. */
    private val backButton = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)

    @Test
    fun aProductRowOpensTheDisposedProductWithItsLabelArticleAndStory() {
        // Terminating first makes getInstance return a new Firestore instance for this test.
        FirebaseFirestore.getInstance().terminate()
        val db = FirebaseFirestore.getInstance()
        val auth = FirebaseAuth.getInstance()
        auth.signInAnonymously()
        // The sign-in must finish before currentUser is read on the next line.
        compose.waitForIdle()
        val user = db.collection("users").document(auth.currentUser!!.uid)
        user.set(mapOf("coins" to 41, "contributions" to 17))
        // recycle 23 is the 23 that the tab shows, and contributions 17 above is the 17.
        user.collection("analytics").document("dispose-counters").set(mapOf("pet" to mapOf("recycle" to 23)))
        // up1 points at catalogue product p1 through productId. Its packaging carries only the id
        // carton, and the screen is expected to show it as Unknown packaging.
        user.collection("products").document("up1").set(
            mapOf(
                "id" to "up1", "productId" to "p1", "name" to "Oat milk", "createdTimestamp" to Date(2000),
                "disposedPackaging" to listOf(mapOf("disposeAction" to "recycleAtCollectionPoint", "packaging" to mapOf("id" to "carton")))
            )
        )
        // p1 supplies the label with its website, plus the related article and story that the
        // product screen lists.
        db.collection("products").document("p1").set(
            mapOf(
                "id" to "p1", "name" to "Oat milk",
                "labels" to listOf(mapOf("title" to "Fairtrade", "website" to "https://fairtrade.example/")),
                "relatedContent" to mapOf(
                    "articles" to listOf(mapOf("id" to "a1", "title" to "Rinse your cartons")),
                    "stories" to listOf(mapOf("id" to "s1", "title" to "Carton journey"))
                )
            )
        )

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.selectTab(Tab.PROFILE, false)
        compose.waitForIdle()
        compose.onNodeWithText("23").assertExists()
        compose.onNodeWithText("17").assertExists()

        compose.onNodeWithText("Oat milk").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Unknown packaging").assertExists()
        // The icon leads to the label, whose Learn more starts a view intent for the label's
        // website.
        compose.onNodeWithContentDescription("Icon image").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Learn more").performClick()
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://fairtrade.example/", link.action to link.dataString)
        // The back arrow returns from the label to the product, where the article and the story
        // are listed.
        compose.onNode(backButton).performClick()
        compose.waitForIdle()

        compose.onNodeWithText("Rinse your cartons").performClick()
        compose.waitForIdle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is ArticleFragment })
        compose.onNodeWithText("Carton journey").performClick()
        // The story opens in its own activity, while the article above opened as a fragment in
        // MainActivity.
        assertEquals(StoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Going back from the product returns to the tab, whose counter still shows 23.
        compose.onNode(backButton).performClick()
        compose.waitForIdle()
        compose.onNodeWithText("23").assertExists()
    }
}
