/*
 * Follows the first start through onboarding and back to the main screen. With no onboarding flag
 * in the PREF preferences, MainActivity starts OnboardingActivity for a result. The test builds
 * that activity from the captured intent, presses get started, and checks that the flag is written
 * and the activity finishes. It then delivers RESULT_CANCELED to MainActivity by hand with
 * receiveResult. After that, MainActivity must show the postcode sheet and sit on the Community
 * tab.
 */
package com.allatia.horizon.features.onboarding

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.main3.Tab
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import postcode.PostcodeFragment

/** The start opens onboarding; "get started" marks it done, then the postcode sheet opens on the Community tab. */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theStartOpensOnboardingAndGetStartedLeadsToThePostcodeSheet() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // nextStartedActivityForResult is only set after the idle above, because the launch of
        // onboarding is posted to the main looper.
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(OnboardingActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pageIndicatorView).visibility)
        assertEquals(activity.getString(R.string.step1_title), activity.findViewById<TextView>(R.id.tvTitle).text)
        activity.findViewById<Button>(R.id.bGetStarted).performClick()
        assertTrue(activity.getSharedPreferences("PREF", Context.MODE_PRIVATE).getBoolean("onboarding", false))
        assertTrue(activity.isFinishing)

        // The result is handed back explicitly; without this call MainActivity would never learn
        // that onboarding ended and would open no sheet.
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.clBottomSheet) is PostcodeFragment)
        assertEquals(Tab.COMMUNITY.ordinal, main.viewPager.currentItem)
    }
}
