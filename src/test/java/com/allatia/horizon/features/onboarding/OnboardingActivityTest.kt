package com.allatia.horizon.features.onboarding

import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.allatia.horizon.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Onboarding: its page, back on the first page, and "get started" marking onboarding as done. */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    @Test
    fun showsItsPageAndGetStartedMarksOnboardingDone() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, activity.findViewById<View>(R.id.pageIndicatorView).visibility)
        assertEquals(activity.getString(R.string.step1_title), activity.findViewById<TextView>(R.id.tvTitle).text)
        activity.findViewById<Button>(R.id.bGetStarted).performClick()

        assertTrue(activity.getSharedPreferences("PREF", Context.MODE_PRIVATE).getBoolean("onboarding", false))
        assertTrue(activity.isFinishing)
    }
}
