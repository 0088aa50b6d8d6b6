/*
 * Base type that all statistics list view holders extend.
 */
package app.ui.stats

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseStatsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
