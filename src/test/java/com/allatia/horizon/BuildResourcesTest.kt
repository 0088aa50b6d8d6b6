package com.allatia.horizon

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's resources reach Robolectric: a layout of res/ inflates in an activity and its view is found by id. */
@RunWith(RobolectricTestRunner::class)
class BuildResourcesTest {

    @Test
    fun appLayoutInflatesInAnActivity() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(LayoutInflater.from(activity).inflate(R.layout.activity_settings, null))
        assertNotNull(activity.findViewById(R.id.clContainer))
    }
}
