/*
 * Shows each LocalAuthority's name as a row and reports taps to the listener given at
 * construction, which every view holder carries.
 */
package fenvavio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allatia.horizon.R
import com.allatia.horizon.model.localauthorities.LocalAuthority

class LocalAuthorityAdapter(
    private val listener: OnLocalAuthorityClickListener
) : RecyclerView.Adapter<LocalAuthorityAdapter.LocalAuthorityViewHolder>() {

    /**
     * A plain property with no setter logic, so assigning a new list redraws nothing until the
     * adapter is notified.
     */
    var authorities: List<LocalAuthority> = emptyList()

    override fun getItemCount() = authorities.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LocalAuthorityViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.view_scheme_list_item, viewGroup, false)
        return LocalAuthorityViewHolder(view, listener)
    }

    override fun onBindViewHolder(viewHolder: LocalAuthorityViewHolder, position: Int) {
        val authority = authorities[position]
        viewHolder.nameView.apply {
            text = authority.localAuthority
            // The click listener is set again on every bind, so a recycled holder reports the
            // authority it now shows, not an earlier one.
            setOnClickListener { viewHolder.onLocalAuthorityClicked.onLocalAuthorityClicked(authority) }
        }
    }

    class LocalAuthorityViewHolder(
        itemView: View,
        val onLocalAuthorityClicked: OnLocalAuthorityClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvSchemeName)
    }

    interface OnLocalAuthorityClickListener {
        fun onLocalAuthorityClicked(localAuthority: LocalAuthority)
    }
}
