package app.dashboard.analytics

import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.allatia.horizon.R
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlobalStatsFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun showsTheGlobalCountersByMaterial() {
        FirebaseFirestore.getInstance().collection("analytics").document("dispose-counters").set(
            mapOf(
                "pet" to mapOf("recycle" to 3, "waste" to 1),
                "glass" to mapOf("recycle" to 4, "recycleAtCollectionPoint" to 1),
                "paper" to mapOf("waste" to 1)
            )
        )
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GlobalStatsFragment()).commitNow()
        compose.waitForIdle()

        // 8 recycled and 2 wasted in all: plastic 3 recycled and 1 wasted, glass 5 recycled.
        assertEquals("8", activity.findViewById<TextView>(R.id.tvTotal).text.toString())
        assertEquals(30, activity.findViewById<SeekBar>(R.id.sbPlastic).progress)
        assertEquals("40%", activity.findViewById<TextView>(R.id.tvPlasticTotal).text.toString())
        assertEquals(50, activity.findViewById<SeekBar>(R.id.sbGlass).progress)
    }
}
