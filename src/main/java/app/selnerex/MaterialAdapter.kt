/*
 * Binds a list of MaterialAccepted entries into rows of view_overview_material. Each row shows the
 * material's name, examples and icon, plus a tick or a cross for whether it is accepted. A
 * MaterialViewHolder looks up its child views once, and onBindViewHolder fills them by position
 * from materials. Each row's switch is given its checked state and a
 * MaterialCheckedChangeListener, but the switch is kept hidden while the status icon shows.
 */
package app.selnerex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.allatia.horizon.R
import com.allatia.horizon.model.localauthorities.MaterialAccepted

class MaterialAdapter : RecyclerView.Adapter<MaterialAdapter.MaterialViewHolder>() {

    /**
     * Read by position at bind time, so the rows reflect whatever list is assigned here when they
     * are bound.
     */
    var materials: List<MaterialAccepted> = listOf()

    override fun getItemCount(): Int {
        return materials.size
    }

    override fun onBindViewHolder(holder: MaterialViewHolder, position: Int) {
        holder.nameText.text = materials[position].material.displayName
        holder.descriptionText.text = materials[position].material.examples
        holder.materialIcon.setImageResource(materials[position].material.icon)

        // Accepted materials get a tick and all others a cross. The same flag also sets the switch
        // below.
        val iconResource = if (materials[position].accepted) {
            R.drawable.ic_tick
        } else {
            R.drawable.ic_cross
        }

        holder.acceptedIcon.setImageResource(iconResource)

        // The listener is detached while the state is set, so that binding a recycled view
        // does not trigger it with the state of another item.
        holder.acceptedSwitch.setOnCheckedChangeListener(null)
        holder.acceptedSwitch.isChecked = materials[position].accepted
        // The listener captures the position at bind time, not the holder, so it reports that
        // index into materials.
        holder.acceptedSwitch.setOnCheckedChangeListener(MaterialCheckedChangeListener(this, position))

        // INVISIBLE keeps the switch's layout space, so only the status icon is seen.
        holder.acceptedSwitch.visibility = View.INVISIBLE
        holder.acceptedIcon.visibility = View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaterialViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_overview_material, parent, false)
        return MaterialViewHolder(view)
    }

    class MaterialViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.tvMaterialName)
        val descriptionText: TextView = view.findViewById(R.id.tvMaterialDescription)
        val acceptedIcon: ImageView = view.findViewById(R.id.ivAccepted)
        val acceptedSwitch: SwitchMaterial = view.findViewById(R.id.sAccepted)
        val materialIcon: ImageView = view.findViewById(R.id.ivMaterialIcon)
    }
}
