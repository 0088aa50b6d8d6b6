/*
 * Shows community recycling statistics for five waste categories: plastic, organic, metal, glass
 * and other. The constructor inflates the layout into this view and keeps references to its
 * children. bind then fills them from one SortedData. Each category gets a pair of stacked bars
 * and a percentage label through setBars, all measured against the same overall total, and a
 * summary line gives the share that went to waste.
 */
package app.ui.stats

import android.animation.LayoutTransition
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.community.CommunityAudience
import com.allatia.horizon.R
import com.allatia.horizon.model.analytics.SortedData
import kotlin.math.roundToInt

class CommunityStatsView(context: Context): ConstraintLayout(context, null, 0) {
    val _contentText: TextView
    val _wasteDescText: TextView
    val plasticWasteBar: SeekBar
    val plasticBar: SeekBar
    val _plasticTotalText: TextView
    val organicWasteBar: SeekBar
    val organicBar: SeekBar
    val _organicTotalText: TextView
    val metalWasteBar: SeekBar
    val metalBar: SeekBar
    val _metalTotalText: TextView
    val glassWasteBar: SeekBar
    val glassBar: SeekBar
    val _glassTotalText: TextView
    val otherWasteBar: SeekBar
    val otherBar: SeekBar
    val _otherTotalText: TextView

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Because the layout is attached to this view, the returned view is this view itself, and
        // the lookups below search its children.
        val view: View = inflater.inflate(R.layout.view_community_stats, this, true)

        val container: ConstraintLayout = view.findViewById(R.id.clContainer)
        _contentText = view.findViewById(R.id.tvContent)
        _wasteDescText = view.findViewById(R.id.tvWasteDesc)

        plasticWasteBar = view.findViewById(R.id.sbPlasticWaste)
        plasticBar = view.findViewById(R.id.sbPlastic)
        _plasticTotalText = view.findViewById(R.id.tvPlasticTotal)

        organicWasteBar = view.findViewById(R.id.sbOrganicWaste)
        organicBar = view.findViewById(R.id.sbOrganic)
        _organicTotalText = view.findViewById(R.id.tvOrganicTotal)

        metalWasteBar = view.findViewById(R.id.sbMetalWaste)
        metalBar = view.findViewById(R.id.sbMetal)
        _metalTotalText = view.findViewById(R.id.tvMetalTotal)

        glassWasteBar = view.findViewById(R.id.sbGlassWaste)
        glassBar = view.findViewById(R.id.sbGlass)
        _glassTotalText = view.findViewById(R.id.tvGlassTotal)

        otherWasteBar = view.findViewById(R.id.sbOtherWaste)
        otherBar = view.findViewById(R.id.sbOther)
        _otherTotalText = view.findViewById(R.id.tvOtherTotal)

        // Only the recycled bars are disabled, so the user cannot drag them; they only display
        // progress.
        plasticBar.isEnabled = false
        organicBar.isEnabled = false
        metalBar.isEnabled = false
        glassBar.isEnabled = false
        otherBar.isEnabled = false

        // Animates size changes inside the container when the bars are rebound, without also
        // animating the parent hierarchy. This assumes the layout gives the container a
        // LayoutTransition.
        container.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        container.layoutTransition.setAnimateParentHierarchy(false)
    }

    private fun setWasteText(percentage: Int) {
        val wasteString = context.resources.getString(R.string.waste_stats_content, percentage)
        _wasteDescText.text = wasteString
    }

    /**
     * Call after construction, once per data update. Every bar, label and text is overwritten, so
     * rebinding leaves no stale values.
     */
    fun bind(scopeState: CommunityAudience, data: SortedData) {
        // total of recycled and waste
        val total = data.recycled + data.waste

        // Each category is scaled against the combined total of all categories, not against its
        // own sum, so the five labels add up to about 100%.
        setBars(_plasticTotalText, plasticBar, plasticWasteBar, data.plasticRecycled, data.plasticWaste, total)
        setBars(_organicTotalText, organicBar, organicWasteBar, data.organicRecycled, data.organicWaste, total)
        setBars(_metalTotalText, metalBar, metalWasteBar, data.metalRecycled, data.metalWaste, total)
        setBars(_glassTotalText, glassBar, glassWasteBar, data.glassRecycled, data.glassWaste, total)
        setBars(_otherTotalText, otherBar, otherWasteBar, data.otherRecycled, data.otherWaste, total)

        val str = context.resources.getString(R.string.community_stats_content, scopeState.subjectPhrase, total)
        _contentText.text = str

        // Example: waste 50 of total 200 gives 25. A total of zero yields 0 and avoids dividing by
        // zero.
        val wastePercentage = if (total != 0) {
            val p = (data.waste.toFloat() / total) * 100
            p.roundToInt()
        } else {
            0.0f.roundToInt()
        }

        setWasteText(wastePercentage)
    }

    companion object{
        /**
         * Draws a stacked pair of bars. The recycled bar reaches the recycled share, and the waste
         * bar reaches the recycled plus waste share, so the waste part shows beyond it. Example:
         * total 200, recycled 30, waste 20 gives a recycled bar at 15, a waste bar at 25 and a
         * label of "25%". A total of zero sets everything to 0.
         */
        fun setBars(totalText: TextView, bar: SeekBar, wasteBar: SeekBar, recycled: Int,
                    waste: Int, total: Int) {
            val percentageRecycled = if (total != 0) (recycled.toFloat() / total) * 100 else 0.0f
            val percentageWaste = if (total != 0) ((recycled.toFloat() + waste) / total) * 100 else 0.0f
            // The max is reset on every call so that progress is always read as a percentage out
            // of 100.
            bar.max = 100
            val intPercentageRecycled = percentageRecycled.roundToInt()
            bar.progress = intPercentageRecycled

            wasteBar.max = 100
            val intPercentageWaste = percentageWaste.roundToInt()
            wasteBar.progress = intPercentageWaste

            totalText.text = "${percentageWaste.roundToInt()}%"
        }
    }

}
