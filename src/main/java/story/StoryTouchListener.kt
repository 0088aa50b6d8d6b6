package story

import android.view.MotionEvent
import android.view.View
import com.allatia.horizon.features.story.StoryActivity

/**
 * Touches on the story: a tap on the left third goes back a scene, a tap anywhere else goes on to
 * the next one. The progress view then tells the activity, which moves the pager.
 */
class StoryTouchListener(private val activity: StoryActivity) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (event.x < view.width / 3f) {
                activity.spvStories.reverse()
            } else {
                activity.spvStories.skip()
            }
            view.performClick()
        }
        return true
    }
}
