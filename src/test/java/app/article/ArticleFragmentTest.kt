/*
 * Shows ArticleFragment as a dialog over a plain AppCompatActivity on Robolectric and checks the
 * loaded view. A failed load clears the spinner and leaves no title. An article read for a user
 * whose document was deleted shows its title, with nothing thrown.
 */
package app.article

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.allatia.horizon.R
import com.allatia.horizon.model.content.Article
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArticleFragmentTest {

    /**
     * Runs everything queued on the paused main looper, so that Firebase callbacks and the
     * fragment transaction land before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun show(articleId: String): ArticleFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ArticleFragment()
        fragment.arguments = bundleOf("articleId" to articleId)
        fragment.show(activity.supportFragmentManager, fragment.tag)
        idle()
        return fragment
    }

    @Test
    fun anArticleThatFailsToLoadLeavesTheSheetOpen() {
        FirebaseAuth.getInstance().signInAnonymously().also { idle() }
        val fragment = show("missing")
        // No article is written under "missing", so loading fails.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.pbLoading).visibility)
        assertEquals("", fragment.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun anArticleReadWithoutAUserDocumentStillShows() {
        FirebaseAuth.getInstance().signInAnonymously().also { idle() }
        val db = FirebaseFirestore.getInstance()
        // Deleting the user document means the read runs for a signed-in user who has no document.
        db.document("users/${FirebaseAuth.getInstance().currentUser!!.uid}").delete()
        db.document("articles/A7").set(Article(id = "A7", title = "Glass jars"))
        idle()
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Collects exceptions that reach the thread's uncaught handler during show. The finally
        // block restores the old handler even if show throws.
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        val fragment = try { show("A7") } finally { thread.uncaughtExceptionHandler = handler }
        assertEquals("Glass jars", fragment.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(listOf<Throwable>(), crashes)
    }
}
