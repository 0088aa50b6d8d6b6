/*
 * Fills a fixed two-row stats list: row 0 shows the recycled count with a scope phrase, row 1
 * shows the recycled share as text and bar progress. Each position is also its view type, so the
 * layout is picked by position and the binding by holder class. Rows read sortedData and scope
 * only when bound.
 */
package altetor

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.allatia.horizon.R
import com.allatia.horizon.model.analytics.SortedData
import kotlin.math.roundToInt

import app.ui.stats.BaseStatsViewHolder
import app.ui.stats.PercentageViewHolder
import app.ui.stats.TotalViewHolder
import app.community.CommunityAudience

class RecycledStatsAdapter: RecyclerView.Adapter<BaseStatsViewHolder>() {

    var sortedData: SortedData = SortedData()
    var scope: CommunityAudience = CommunityAudience.ALL

    /**
     * Returning the position makes each row its own view type, which ties 0 to the total layout
     * and 1 to the percentage layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseStatsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            0 -> {
                val v = inflater.inflate(R.layout.view_total_component, parent, false)
                TotalViewHolder(v)
            }
            1 -> {
                val v = inflater.inflate(R.layout.view_percentage_component, parent, false)
                PercentageViewHolder(v)
            }
            else -> {
                // Only reached for a view type other than 0 or 1.
                throw Exception("No Component exists for this position")
            }
        }
    }

    override fun onBindViewHolder(holder: BaseStatsViewHolder, position: Int) {
        when (holder) {
            is TotalViewHolder -> {
                holder.run {
                    totalText.text = sortedData.recycled.toString()
                    recycledText.text = view.context.getString(R.string.we_ve_recycled, scope.subjectPhrase)
                }
            }
            is PercentageViewHolder -> {
                holder.run {
                    seekBar.max = 100f
                    // Order matters: a zero recycled count wins even when waste is also zero,
                    // giving 0% rather than 100%. Otherwise the stored percentage is used, so 66.6
                    // sets the bar to 66.6 and shows "67%".
                    when {
                        sortedData.recycled == 0 -> {
                            percentageText.text = "0%"
                            seekBar.progress = 0F
                        }
                        sortedData.waste == 0 -> {
                            percentageText.text = "100%"
                            seekBar.progress = 100F
                        }
                        else -> {
                            val percent = sortedData.percentageRecycled
                            seekBar.progress = percent
                            percentageText.text = "${percent.roundToInt()}%"
                        }
                    }


                }
            }
        }
    }
}
