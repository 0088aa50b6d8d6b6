/*
 * Displays a fixed list of packagings in a RecyclerView, one row per entry, built from the summary
 * item layout. Each row shows the resolved material and container names as one line of text, and
 * the container's icon.
 */
package app.packaging.summary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.allatia.horizon.R
import com.allatia.horizon.model.packaging.Packaging

class PackagingSummaryAdapter(private val packagings: List<Packaging>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return packagings.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only SummaryViewHolder is ever created, so other holder types are simply left unbound.
        when (holder) {
            is SummaryViewHolder -> {
                val packaging = packagings[position]
                val resolvedMaterial = packaging.resolvedMaterial
                val resolvedContainer = packaging.resolvedContainer
                // Material name, then container name, joined by a space; for example "Glass" and
                // "Bottle" become "Glass Bottle".
                val summaryText = "${resolvedMaterial.displayName} ${resolvedContainer.displayName}"
                holder.summaryText.text = summaryText
                holder.iconView.setImageResource(packaging.resolvedContainer.icon)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is not attached here (attachToRoot false), because RecyclerView attaches it
        // itself.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_summary_item, viewGroup, false)
        return SummaryViewHolder(view)
    }

    class SummaryViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val summaryText: TextView = view.findViewById(R.id.tvMaterialName)
        val iconView: ImageView = view.findViewById(R.id.ivIcon)
    }
}
