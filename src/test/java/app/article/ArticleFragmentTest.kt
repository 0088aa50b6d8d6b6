package app.article

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.allatia.horizon.R
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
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
    fun anArticleThatFailsToLoadLeavesTheSheetOpen() {
        FirebaseAuth.getInstance().signInAnonymously().also { idle() }
        val fragment = show("missing")
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.pbLoading).visibility)
        assertEquals("", fragment.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
