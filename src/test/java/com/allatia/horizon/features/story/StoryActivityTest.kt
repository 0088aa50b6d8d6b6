/*
 * Plays a two-scene story from Firestore in StoryActivity and checks what it records. The test
 * signs in anonymously, then writes a user document and a story "s1" whose scenes each hold one
 * title component. It opens the activity with that storyId. Touches on the vNext view move the
 * pager forward or back, depending on where they land. Once the scene timer runs out, the activity
 * must finish with "s1" in the user's storiesViewed list.
 */
package com.allatia.horizon.features.story

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.allatia.horizon.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoryActivityTest {

    @Test
    fun showsTheScenesMovesByTouchAndRecordsTheStoryWhenItEnds() {
        val db = FirebaseFirestore.getInstance()
        // The idle inside also lets the sign-in task finish before result is read.
        val uid = FirebaseAuth.getInstance().signInAnonymously().also { idle() }.result.user!!.uid
        db.collection("users").document(uid).set(mapOf("displayName" to "Sam"))
        db.collection("stories").document("s1").set(
            mapOf("id" to "s1", "title" to "Bottles", "scenes" to listOf(scene("Scene one"), scene("Scene two")))
        )
        // This idle lets both writes land before the activity reads the story.
        idle()

        val intent = Intent(ApplicationProvider.getApplicationContext(), StoryActivity::class.java)
            .putExtra("storyId", "s1")
        val activity = Robolectric.buildActivity(StoryActivity::class.java, intent).setup().get()
        idle()
        assertTrue(activity.vpStories.hasText("Scene one"))

        // A tap on the right goes on to the next scene, one on the left third goes back.
        val vNext = activity.findViewById<View>(R.id.vNext)
        // An x just inside the right edge counts as a forward tap.
        tap(vNext, vNext.width - 1f)
        idle()
        assertEquals(1, activity.vpStories.currentItem)
        tap(vNext, 1f)
        assertEquals(0, activity.vpStories.currentItem)

        // The progress bar runs through the scenes; at the end the story is recorded and closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(activity.isFinishing)
        // The read comes after the activity's own write, and the idle in also completes the get
        // before result is read.
        val user = db.collection("users").document(uid).get().also { idle() }.result
        assertEquals(listOf("s1"), user.get("storiesViewed"))
    }

    /**
     * Builds one scene map in the shape the story is read in: a components list with a single
     * title component.
     */
    private fun scene(text: String) = mapOf("components" to listOf(mapOf("type" to "title", "text" to text)))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A down and an up at the same time and place, with y fixed at 10, make a single tap at x.
     */
    private fun tap(view: View, x: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10f, 0))
    }

    /**
     * Only a TextView that isShown counts, which excludes views hidden by themselves or by an
     * ancestor.
     */
    private fun View.hasText(text: String): Boolean = when (this) {
        is TextView -> isShown && this.text.toString() == text
        is ViewGroup -> (0 until childCount).any { getChildAt(it).hasText(text) }
        else -> false
    }
}
