package app.article

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.allatia.horizon.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArticleFragmentTest {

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
    fun drawsTheArticleOpensItsSourcesAndRecordsItAsRead() {
        val db = FirebaseFirestore.getInstance()
        val uid = FirebaseAuth.getInstance().signInAnonymously().also { idle() }.result.user!!.uid
        db.collection("users").document(uid).set(mapOf("displayName" to "Sam"))
        db.collection("articles").document("a1").set(
            mapOf(
                "title" to "Glass", "subtitle" to "Jars and bottles",
                "components" to listOf(mapOf("type" to "paragraph", "text" to "Rinse them first.")),
                "sources" to listOf(mapOf("title" to "Council guide", "url" to "https://example.org/glass"))
            )
        )
        idle()

        val root = show("a1").requireView()
        assertEquals("Glass", root.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertNotNull(root.textView("Rinse them first."))
        assertEquals(View.GONE, root.findViewById<View>(R.id.pbLoading).visibility)

        root.textView("Council guide")!!.performClick()
        val opened = shadowOf(root.context.applicationContext as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/glass", opened.dataString)

        val user = db.collection("users").document(uid).get().also { idle() }.result
        assertEquals(listOf("a1"), user.get("articlesRead"))
    }

    @Test
    fun anArticleThatFailsToLoadLeavesTheSheetOpen() {
        FirebaseAuth.getInstance().signInAnonymously().also { idle() }
        val fragment = show("missing")
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.pbLoading).visibility)
        assertEquals("", fragment.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    private fun View.textView(text: String): TextView? = when (this) {
        is TextView -> takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).textView(text) }
        else -> null
    }
}
