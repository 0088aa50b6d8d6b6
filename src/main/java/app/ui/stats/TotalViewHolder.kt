/*
 * Holds the total and recycled texts of a totals row.
 */
package app.ui.stats

import android.view.View
import android.widget.TextView
import com.allatia.horizon.R

class TotalViewHolder(val view: View): BaseStatsViewHolder(view) {
    val totalText: TextView = view.findViewById(R.id.tvTotal)
    val recycledText: TextView = view.findViewById(R.id.tvRecycled)
}
