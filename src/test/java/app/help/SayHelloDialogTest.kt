/*
 * Opens the say-hello sheet through MainActivity.showDialogFragment and checks its help title. It
 * then clicks the email, Twitter and website icons and reads each started intent from the
 * activity's shadow. The email intent must use ACTION_SENDTO and carry the string given to
 * showDialogFragment as its text. The other two intents must carry the link strings from
 * resources.
 */
package app.help

import android.content.Intent
import android.widget.TextView
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The say-hello sheet from MainActivity: its help variant, and email, Twitter and website opening their intents. */
@RunWith(RobolectricTestRunner::class)
class SayHelloDialogTest {

    @Test
    fun helpVariantOpensMailTwitterAndWebsite() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The given string must come back as EXTRA_TEXT of the email intent below.
        activity.showDialogFragment("AB1 2CD")
        // Drains the looper so the fragment transaction commits and the sheet's view exists.
        ShadowLooper.idleMainLooper()
        val view = activity.supportFragmentManager.fragments.filterIsInstance<SayHelloDialog>().single().requireView()
        assertEquals(
            activity.getString(R.string.common_need_help_text),
            view.findViewById<TextView>(R.id.tvTitle).text.toString()
        )

        view.findViewById<android.view.View>(R.id.ivEmail).performClick()
        // nextStartedActivity removes the intent it returns, so each later click is read on its
        // own.
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("AB1 2CD", mail.getStringExtra(Intent.EXTRA_TEXT))

        view.findViewById<android.view.View>(R.id.ivTwitter).performClick()
        assertEquals(
            activity.getString(R.string.say_hello_view_twitter_link),
            shadowOf(activity).nextStartedActivity.dataString
        )
        view.findViewById<android.view.View>(R.id.ivWebsite).performClick()
        assertEquals(
            activity.getString(R.string.say_hello_view_website_link),
            shadowOf(activity).nextStartedActivity.dataString
        )
    }
}
