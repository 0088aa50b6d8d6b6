/*
 * Robolectric tests that build MainActivity against a fresh Firestore client and an anonymous
 * user, then check what the Home tab shows and where each tap leads. startOnHome resets Firestore
 * and auth and stores the onboarding flag. It then signs in and writes the user, product, counter,
 * message, collection, article and story documents, and only then builds the activity, so its
 * first load can see them. Compose content is reached through scrollTo and tap. View-based sheets,
 * dialogs and started activities are checked through the fragment manager and Robolectric's queue
 * of started intents. settle follows every asynchronous step, because the results only arrive once
 * the main looper runs.
 */
package app.main2

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.article.ArticleFragment
import app.articlecollection.ArticleCollectionFragment
import app.dashboard.analytics.GlobalStatsFragment
import app.help.SayHelloDialog
import app.main3.Tab
import com.allatia.horizon.R
import com.allatia.horizon.features.register.RegisterActivity
import com.allatia.horizon.features.story.StoryActivity
import com.allatia.horizon.main.MainActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MainActivity's Home tab on the Firestore stand-in: what it shows and where each tap leads. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    /**
     * Empty rule: it launches nothing and finds the Compose hierarchy of the activity built in
     * startOnHome.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * The lateinit fields below are set in startOnHome before each test and are read in the tests
     * and helpers.
     */
    private lateinit var db: FirebaseFirestore
    private lateinit var uid: String
    private lateinit var activity: MainActivity

    /**
     * Advances the main looper's clock by 500 ms three times, 1.5 s in all, which runs delayed
     * tasks and gives work posted by earlier callbacks two more rounds.
     */
    private fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

    @Before
    fun startOnHome() {
        // Terminating the shared client lets the getInstance call below create a new one for this
        // test instead of reusing the previous test's client.
        FirebaseFirestore.getInstance().terminate()
        FirebaseAuth.getInstance().signOut()
        // commit writes synchronously, so the flag is stored before the activity is built below.
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putBoolean("onboarding", true).commit()
        db = FirebaseFirestore.getInstance()
        // The task's result is read only after settle has let sign-in finish; the !! fails the
        // setup if no user came back.
        uid = FirebaseAuth.getInstance().signInAnonymously().also { settle() }.result.user!!.uid
        // None of these writes is awaited; the settle after the activity is built is what lets
        // them and the activity's reads complete.
        db.document("users/$uid").set(mapOf("displayName" to "Sam"))
        // Two disposed packagings, both to be recycled at a collection point; the Home test
        // expects a pending-returns card formatted with 2.
        db.document("users/$uid/products/p1").set(
            mapOf(
                "id" to "p1",
                "disposedPackaging" to listOf(
                    mapOf("disposeAction" to "recycleAtCollectionPoint", "packaging" to mapOf("id" to "can")),
                    mapOf("disposeAction" to "recycleAtCollectionPoint", "packaging" to mapOf("id" to "lid"))
                )
            )
        )
        // Recycled totals: pet 300 and glass 900, so the Home screen is expected to show 1,200
        // (300 + 900, with a grouping separator).
        db.document("analytics/dispose-counters")
            .set(mapOf("pet" to mapOf("recycle" to 300, "waste" to 800), "glass" to mapOf("recycle" to 900)))
        db.document("short-messages/m1").set(mapOf("text" to "Rinse before you recycle", "date" to Date()))
        db.document("article-collections/featured-articles").set(mapOf("title" to "Popular reads"))
        db.document("articles/a1").set(
            mapOf(
                "title" to "Glass jars", "collections" to listOf("featured-articles"), "published" to Date(),
                "components" to listOf(mapOf("type" to "paragraph", "text" to "Rinse them first.")),
                "sources" to listOf(mapOf("title" to "Council guide", "url" to "https://example.org/glass"))
            )
        )
        db.document("stories/s1").set(mapOf("id" to "s1", "title" to "A bottle's journey", "published" to Date()))
        // setup() takes the activity through create, start, resume and visible before the looper
        // is drained.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        compose.waitForIdle()
    }

    /** Scrolls the home list (the first scrollable; the content rows scroll sideways inside it). */
    private fun scrollTo(text: String) =
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(text, substring = true))

    /**
     * Clicks through the semantics action rather than an injected touch, so the node only needs to
     * exist after scrolling, not to pass a hit test.
     */
    private fun tap(text: String) {
        scrollTo(text)
        // Index 0 picks the first match when the same text is shown more than once.
        compose.onAllNodesWithText(text)[0].performSemanticsAction(SemanticsActions.OnClick)
        settle()
        compose.waitForIdle()
    }

    /**
     * The greeting comes from displayName "Sam", and the pending-returns title is formatted with
     * the two packagings of product p1.
     */
    @Test
    fun homeShowsTheGreetingCountersMessageAndContentRows() {
        compose.onNodeWithText(", Sam", substring = true).assertExists()
        compose.onNodeWithText("1,200").assertExists()
        compose.onNodeWithText(context.getString(R.string.collection_points_pending_returns_card_title, 2)).assertExists()
        // performScrollToNode fails when no node matches, so each scroll also asserts that its
        // text is on the Home list.
        listOf("A bottle's journey", "Popular reads", "Glass jars", "Rinse before you recycle").forEach { scrollTo(it) }
    }

    @Test
    fun eachHomeTapOpensItsScreen() {
        // The drawer check comes first; the drawer is closed before the Home taps that follow.
        compose.onNodeWithContentDescription("Drawer icon").performClick()
        settle()
        activity.dlDrawer.computeScroll() // the drawer slides on draw, which Robolectric leaves out
        settle()
        assertTrue(activity.dlDrawer.isDrawerOpen(GravityCompat.START))
        // Closing without animation (false) shuts the drawer at once, before the next taps.
        activity.dlDrawer.closeDrawer(GravityCompat.START, false)

        tap("1,200")
        // The cast fails the test if any other fragment holds the bottom sheet.
        val stats = activity.supportFragmentManager.findFragmentById(R.id.clBottomSheet) as GlobalStatsFragment
        // 1200 recycled of 2000: plastic 300 recycled and 800 wasted, glass 900 recycled.
        assertEquals("1200", stats.requireView().findViewById<TextView>(R.id.tvTotal).text.toString())
        // Plastic is 300 + 800 = 1100 of the 2000 disposals, which is 55%.
        assertEquals("55%", stats.requireView().findViewById<TextView>(R.id.tvPlasticTotal).text.toString())
        // Glass is 900 of 2000, 45%, read here from the seek bar's progress.
        assertEquals(45, stats.requireView().findViewById<SeekBar>(R.id.sbGlass).progress)

        // The story intent carries the document id s1 as storyId.
        tap("A bottle's journey")
        assertStarted(StoryActivity::class.java.name).also { assertEquals("s1", it.getStringExtra("storyId")) }
        tap(context.getString(R.string.register))
        assertStarted(RegisterActivity::class.java.name)
        tap(context.getString(R.string.say_hello))
        assertTrue(activity.supportFragmentManager.fragments.any { it is SayHelloDialog })

        // The pending-returns button is expected to switch the pager to the Map tab.
        tap(context.getString(R.string.collection_points_pending_returns_card_button))
        assertEquals(Tab.MAP.ordinal, activity.viewPager.currentItem)
    }

    @Test
    fun articleFromHomeDrawsItOpensItsSourceAndIsRecordedAsRead() {
        // Opening the article is expected to draw its components and sources and, as the end of
        // this test checks, to add a1 to the user's articlesRead.
        tap("Glass jars")
        val root = openedArticle()
        assertEquals("Glass jars", root.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertNotNull(root.textView("Rinse them first."))
        // Tapping the source row is expected to start an ACTION_VIEW intent for its URL.
        root.textView("Council guide")!!.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/glass", opened.dataString)
        // The user document is fetched after the tap, and settle lets the get finish before result
        // is read.
        val user = db.document("users/$uid").get().also { settle() }.result
        assertEquals(listOf("a1"), user.get("articlesRead"))
    }

    /**
     * Opens the collection sheet directly in the INFO position instead of tapping through Home.
     */
    @Test
    fun articleCollectionSheetOpensAnArticle() {
        activity.showSheetFragment(
            ArticleCollectionFragment().apply { arguments = bundleOf("articleCollectionId" to "featured-articles") },
            false, MainActivity.SheetPosition.INFO
        )
        settle()
        val sheet = activity.findViewById<View>(R.id.clInfoSheet)
        assertEquals("Popular reads", sheet.findViewById<TextView>(R.id.tvTitle).text.toString())
        val rows = sheet.findViewById<RecyclerView>(R.id.rvArticles)
        // measure(0, 0) passes an UNSPECIFIED spec in both directions; the layout that follows
        // gives the list a 1000×2000 frame so its first row exists as a child.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        rows.getChildAt(0).performClick()
        settle()
        assertEquals("Glass jars", openedArticle().findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    /**
     * single fails unless exactly one ArticleFragment is attached, so a second open article would
     * fail the test.
     */
    private fun openedArticle(): View =
        (activity.supportFragmentManager.fragments.single { it is ArticleFragment } as DialogFragment).requireView()

    /**
     * nextStartedActivity removes the intent from the queue, so each call checks the next start in
     * order.
     */
    private fun assertStarted(className: String): Intent =
        shadowOf(activity).nextStartedActivity.also { assertEquals(className, it.component!!.className) }

    /**
     * Depth-first search in child order; returns the first TextView whose whole text equals text,
     * or null.
     */
    private fun View.textView(text: String): TextView? = when (this) {
        is TextView -> takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).textView(text) }
        else -> null
    }
}
