/*
 * Flattens material categories into one RecyclerView list of header rows and material rows, and
 * binds each row to a view holder. The row's numeric type chooses the holder, and both holders
 * forward taps to an OnMaterialClickedListener. The category list is read once, when the adapter
 * is built.
 */
package app.selectmaterial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allatia.horizon.R
import com.allatia.horizon.model.packaging.Material

class SelectMaterialAdapter(
        private val category: List<Material.Category>,
        private val listener: OnMaterialClickedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Each category contributes its header row followed by its materials
    val items = category.map { listOf<ViewType>(ViewType.HeaderType(it.name, it.collectionId)) + it.materials.map { ViewType.ItemType(it) } }.flatten()

    /**
     * These are the row kinds in the flattened list, and the number is what getItemViewType
     * reports. For example, two categories with 2 and 3 materials give 7 rows: header at 0, items
     * at 1–2, header at 3, items at 4–6.
     */
    abstract class ViewType(val viewType: Int) {
        class ItemType(val material: Material) : ViewType(1)
        class HeaderType(val title: String, val collectionId: String) : ViewType(0)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    /**
     * The casts hold because each holder was created from the viewType of a row of the same kind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> {
                holder.bind((items[position] as ViewType.ItemType).material)
            }
            is HeaderViewHolder -> {
                holder.bind((items[position] as ViewType.HeaderType).title, (items[position] as ViewType.HeaderType).collectionId)
            }
        }
    }

    /**
     * Only 0, the header's type, matches the first branch. Material rows report 1 and fall through
     * to else, which gives an ItemViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HeaderViewHolder.VIEW_TYPE -> HeaderViewHolder.inflate(parent, listener)
            else -> ItemViewHolder.inflate(parent, listener)
        }
    }

    class ItemViewHolder(val root: View, private val listener: OnMaterialClickedListener) : RecyclerView.ViewHolder(root) {
        val nameView: TextView = root.findViewById(R.id.tvMaterialName)
        val descriptionView: TextView = root.findViewById(R.id.tvMaterialDescription)
        val iconView: ImageView = root.findViewById(R.id.ivIcon)

        fun bind(material: Material) {
            nameView.text = material.displayName
            descriptionView.text = material.examples
            iconView.setImageResource(material.icon)
            // The listener is set again on every bind, so a recycled row reports the material
            // bound to it now, not the one it showed before.
            root.setOnClickListener { listener.onMaterialClicked(material) }
        }

        companion object {
            const val VIEW_TYPE = 0

            fun inflate(parent: ViewGroup, listener: OnMaterialClickedListener): ItemViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val root = inflater.inflate(R.layout.view_material_item, parent, false)
                return ItemViewHolder(root, listener)
            }
        }
    }

    class HeaderViewHolder(root: View, val listener: OnMaterialClickedListener) : RecyclerView.ViewHolder(root) {
        val categoryNameView: TextView = root.findViewById(R.id.tvCategoryName)
        val moreInfoView: TextView = root.findViewById(R.id.tvMoreInfo)

        fun bind(categoryName: String, collectionId: String) {
            categoryNameView.text = categoryName
            // Only the more-info text is clickable, not the whole header row, and it passes the
            // collection id bound to this header.
            moreInfoView.setOnClickListener { listener.onCategoryClicked(collectionId) }
        }

        companion object {
            const val VIEW_TYPE = 0

            fun inflate(parent: ViewGroup, listener: OnMaterialClickedListener): HeaderViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val root = inflater.inflate(R.layout.view_material_header, parent, false)
                return HeaderViewHolder(root, listener)
            }
        }
    }

    /**
     * Receives taps from both row kinds. MaterialSelectionHandler implements it for the selection
     * screen.
     */
    interface OnMaterialClickedListener {
        fun onCategoryClicked(collectionId: String)
        fun onMaterialClicked(material: Material)
    }
}
