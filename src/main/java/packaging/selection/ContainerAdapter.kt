/*
 * Binds a list of Container values into RecyclerView rows inflated from view_container_item, each
 * showing the container's display name and icon. A row click goes straight to the
 * OnContainerClickListener passed to the adapter, which receives the Container that was tapped.
 */
package packaging.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allatia.horizon.R
import com.allatia.horizon.model.packaging.Container

class ContainerAdapter(
    private val containerList: List<Container>,
    private val listener: OnContainerClickListener
) : RecyclerView.Adapter<ContainerAdapter.ContainerViewHolder>() {

    override fun getItemCount(): Int {
        return containerList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContainerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.view_container_item, parent, false)
        return ContainerViewHolder(view, listener)
    }

    /**
     * The click listener is set on every bind and replaces the one left from the row's previous
     * item, so a recycled holder reports its current item.
     */
    override fun onBindViewHolder(holder: ContainerViewHolder, position: Int) {
        val item = containerList[position]
        holder.nameText.setText(item.displayName)
        holder.iconView.setImageResource(item.icon)
        holder.itemView.setOnClickListener { listener.onContainerClicked(item) }
    }

    interface OnContainerClickListener {
        fun onContainerClicked(container: Container)
    }

    /**
     * Finds the name and icon views once, when the holder is created, so that binding does not
     * search the layout again.
     */
    class ContainerViewHolder(itemView: View, val clickListener: OnContainerClickListener) :
        RecyclerView.ViewHolder(itemView) {

        val nameText = itemView.findViewById<TextView>(R.id.tvContainerName)
        val iconView = itemView.findViewById<ImageView>(R.id.ivIcon)

        companion object {
            const val DEFAULT_VIEW_TYPE = 0
        }
    }
}
