/*
 * Shows the edited packaging as rows that name each item's material and container, each row with a
 * delete button. Every view holder is built with the adapter's deletion listener. Each bind
 * attaches a click listener made from the row's holder and its packaging item.
 */
package app.editproduct

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allatia.horizon.R
import com.allatia.horizon.model.packaging.Packaging
import drawer.ActionClickListener

class PackagingAdapter(val listener: OnPackagingDeletedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not redraw bound rows by itself; the caller has to notify the
     * adapter of the change.
     */
    var packagingList: List<Packaging> = emptyList()

    override fun getItemCount(): Int = packagingList.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates PackagingViewHolder.
        val packagingLine = viewHolder as PackagingViewHolder
        val packaging = packagingList[position]
        val context = packagingLine.view.context
        // The row text fills the recycle_product_title format with the resolved material name
        // first and the container name second.
        packagingLine.packagingText.text = context.getString(
            R.string.recycle_product_title,
            packaging.resolvedMaterial.displayName,
            packaging.resolvedContainer.displayName
        )
        // Action 3 is the delete action for a packaging line
        packagingLine.deleteButton.setOnClickListener(
            ActionClickListener(
                3,
                packagingLine,
                packaging
            )
        )
    }

    /**
     * Rows are inflated with attachToRoot false, because RecyclerView attaches them itself; the
     * same listener goes into every holder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.view_edit_packaging_line, viewGroup, false)

        return PackagingViewHolder(view, listener)
    }

    interface OnPackagingDeletedListener {
        fun onPackagingDeleted(packaging: Packaging)
    }

    class PackagingViewHolder(val view: View, val onPackagingDeleted: OnPackagingDeletedListener) :
        RecyclerView.ViewHolder(view) {
        companion object {
            const val VIEW_TYPE = 0
        }

        val packagingText: TextView = view.findViewById(R.id.tvPackaging)
        val deleteButton: ImageView = view.findViewById(R.id.ivDelete)
    }
}
