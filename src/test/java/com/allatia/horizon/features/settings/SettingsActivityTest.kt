/*
 * Exercises SettingsActivity's navigation host: a preference list as the start page and web pages
 * opened from its rows. Rows are found by walking each list child's text views, so only rows
 * already laid out can be matched. Clicking a row navigates inside the NavHostFragment's child
 * fragment manager. The primary navigation fragment is then a page whose view is a WebView, and
 * the test reads the URL that page last loaded.
 */
package com.allatia.horizon.features.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceFragmentCompat
import app.auth.AuthActivity
import com.allatia.horizon.R
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Settings: the version, the privacy and terms pages in the web view, back between them, and log out. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own freshly built
     * activity.
     */
    private val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
    private val activity = controller.get()
    private val navHost = activity.supportFragmentManager.findFragmentById(R.id.clContainer) as NavHostFragment

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * This is read again on every call, because navigation replaces the primary fragment.
     */
    private fun settings() = navHost.childFragmentManager.primaryNavigationFragment as PreferenceFragmentCompat

    /** The row of the settings list that shows [text]. */
    private fun row(text: String): View = (0 until settings().listView.childCount)
        .map { settings().listView.getChildAt(it) }
        .first { it.texts().contains(text) }

    /**
     * Collects the text of every TextView under a view, depth first; other leaf views contribute
     * nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun showsTheVersionAndOpensThePrivacyPolicy() {
        assertTrue(row(activity.getString(R.string.settings_version)).texts().contains("2.0.1"))

        row(activity.getString(R.string.settings_privacy_policy)).performClick()
        idle()
        val page = navHost.childFragmentManager.primaryNavigationFragment!!.requireView() as WebView
        assertEquals("https://company.example/privacy-policy/", shadowOf(page).lastLoadedUrl)

        // Back pops the web page, so the settings list is the primary fragment again before the
        // terms row is looked up.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        row(activity.getString(R.string.settings_terms)).performClick()
        idle()
        val terms = navHost.childFragmentManager.primaryNavigationFragment!!.requireView() as WebView
        assertEquals("https://company.example/terms-of-use/", shadowOf(terms).lastLoadedUrl)
    }

    @Test
    fun theOpenPageStaysWhenTheActivityIsRecreated() {
        row(activity.getString(R.string.settings_privacy_policy)).performClick()
        idle()

        // After recreation the restored back stack still has the web page on top, not the list.
        val recreated = controller.recreate().get()
        idle()
        val host = recreated.supportFragmentManager.findFragmentById(R.id.clContainer) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment!!.requireView() is WebView)
    }

    @Test
    fun logOutSignsOutAndOpensAuth() {
        FirebaseAuth.getInstance().signInAnonymously()
        idle()

        row(activity.getString(R.string.settings_logout)).performClick()
        assertNull(FirebaseAuth.getInstance().currentUser)
        // The user is cleared at once, but the AuthActivity start only shows up after the looper
        // has run 300 ms of time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(AuthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
