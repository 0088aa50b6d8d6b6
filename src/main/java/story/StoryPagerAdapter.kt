/*
 * Makes one scene fragment per scene of the current story. Item ids pack a generation counter with
 * the position, so after refresh every old id fails containsItem and the pager builds new
 * fragments instead of keeping ones showing the previous story.
 */
package story

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.allatia.horizon.model.content.Story

class StoryPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    var story: Story = Story()

    private var generation = 0L

    override fun getItemCount(): Int = story.scenes.count()

    /**
     * Redraws the pages after the story has been replaced.
     */
    fun refresh() {
        generation++
        notifyDataSetChanged()
    }

    /**
     * Generation goes in the upper 32 bits and position in the lower: generation 2, position 3
     * gives 0x200000003.
     */
    override fun getItemId(position: Int): Long = (generation shl 32) or position.toLong()

    override fun containsItem(itemId: Long): Boolean =
        itemId ushr 32 == generation && (itemId and 0xFFFFFFFFL) < itemCount

    override fun createFragment(position: Int): Fragment {
        val animationPlacement = StorySceneFragment.defaultIndex
        val scene = story.scenes[position]
        val scenePresenter = StorySceneFragment()
        val args = Bundle()
        args.putSerializable("scene", scene)
        scenePresenter.arguments = args
        return scenePresenter
    }
}
