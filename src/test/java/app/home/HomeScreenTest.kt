package app.home

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.allatia.horizon.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.compose.koinViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home screen as HomeRoute shows it: its view model from Koin, the content from Firestore. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val taps = mutableListOf<HomeAction>()

    @Before
    fun showHome() {
        // A fresh store, so that the one short message here is the one the screen picks.
        FirebaseFirestore.getInstance().terminate()
        val db = FirebaseFirestore.getInstance()
        val auth = FirebaseAuth.getInstance()
        auth.signInAnonymously()
        compose.waitForIdle()
        val uid = auth.currentUser!!.uid
        db.collection("users").document(uid).set(mapOf("displayName" to "Sam"))
        db.collection("users").document(uid).collection("products").document("p1").set(
            mapOf(
                "id" to "p1",
                "disposedPackaging" to listOf(
                    mapOf("disposeAction" to "recycleAtCollectionPoint", "packaging" to mapOf("id" to "can")),
                    mapOf("disposeAction" to "recycleAtCollectionPoint", "packaging" to mapOf("id" to "lid"))
                )
            )
        )
        db.collection("analytics").document("dispose-counters").set(mapOf("pet" to mapOf("recycle" to 1200)))
        db.collection("short-messages").document("m1").set(mapOf("text" to "Rinse before you recycle", "date" to Date()))
        db.collection("article-collections").document("featured-articles").set(mapOf("title" to "Popular reads"))
        db.collection("article-collections").document("packaging-symbols-explained").set(mapOf("title" to "Symbols explained"))
        db.collection("articles").document("a1")
            .set(mapOf("title" to "Glass jars", "collections" to listOf("featured-articles"), "published" to Date()))
        db.collection("articles").document("a2")
            .set(mapOf("title" to "The recycling loop", "collections" to listOf("packaging-symbols-explained"), "published" to Date()))
        db.collection("stories").document("s1").set(mapOf("id" to "s1", "title" to "A bottle's journey", "published" to Date()))

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MainScreen(koinViewModel(), navigationEvent = { taps += it }) }
        compose.waitForIdle()
    }

    /** Scrolls the home list (the first scrollable; the content rows scroll sideways inside it). */
    private fun scrollTo(text: String) =
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(text, substring = true))

    @Test
    fun showsTheGreetingCountersMessageAndContentRows() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        compose.onNodeWithText(", Sam", substring = true).assertExists()
        compose.onNodeWithText("1,200").assertExists()
        compose.onNodeWithText(context.getString(R.string.collection_points_pending_returns_card_title, 2)).assertExists()
        scrollTo("A bottle's journey")
        scrollTo("Popular reads")
        scrollTo("Glass jars")
        scrollTo("Symbols explained")
        scrollTo("The recycling loop")
        scrollTo("Rinse before you recycle")
    }

    @Test
    fun eachCardTapReachesTheNavigationAsItsAction() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        compose.onNodeWithText("1,200").performClick()
        scrollTo(context.getString(R.string.collection_points_pending_returns_card_button))
        compose.onNodeWithText(context.getString(R.string.collection_points_pending_returns_card_button)).performClick()
        scrollTo("A bottle's journey")
        compose.onNodeWithText("A bottle's journey").performClick()
        scrollTo(context.getString(R.string.register))
        compose.onNodeWithText(context.getString(R.string.register)).performClick()
        scrollTo("The recycling loop")
        compose.onAllNodesWithText("The recycling loop")[0].performClick()
        scrollTo(context.getString(R.string.say_hello))
        compose.onNodeWithText(context.getString(R.string.say_hello)).performClick()

        assertEquals(
            listOf(
                HomeAction.DidTapAlteTor, HomeAction.DidTapPendingReturns, HomeAction.DidTapStory("s1"),
                HomeAction.DidTapRegister, HomeAction.DidTapArticle("a2"), HomeAction.DidTapContactUs
            ),
            taps
        )
    }
}
