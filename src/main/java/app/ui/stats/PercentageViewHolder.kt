/*
 * Holds the percentage text and circular seek bar of a percentage row.
 */
package app.ui.stats

import android.view.View
import android.widget.TextView
import com.allatia.horizon.R
import me.tankery.lib.circularseekbar.CircularSeekBar

class PercentageViewHolder(itemView: View): BaseStatsViewHolder(itemView) {
    val percentageText: TextView = itemView.findViewById(R.id.tvPercentage)
    val seekBar: CircularSeekBar = itemView.findViewById(R.id.csbSeekBar)
}
