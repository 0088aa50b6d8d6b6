/*
 * Binds a list of scheme name strings to RecyclerView rows and reports the tapped row's string
 * through SchemeClickListener. The owner sets schemes and must notify the adapter itself; every
 * holder keeps the listener given to the adapter.
 */
package app.belderel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allatia.horizon.R


class SchemeListAdapter(private val listener: SchemeClickListener) : RecyclerView.Adapter<SchemeListAdapter.SchemeViewHolder>() {

  /**
   * Assigning a new list does not refresh any rows; the caller must call a notify method
   * afterwards.
   */
  var schemes: List<String> = emptyList()

  override fun getItemCount(): Int {
    return schemes.size
  }

  override fun onBindViewHolder(holder: SchemeViewHolder, position: Int) {
    val scheme = schemes[position]
    // The row shows the scheme capitalised, while a click reports the unconverted scheme string.
    holder.nameView.text = scheme.replaceFirstChar { it.titlecase() }
    // The listener is set again on each bind, so a recycled row reports the scheme at its current
    // position rather than an old one.
    holder.nameView.setOnClickListener {
      holder.onSchemeClicked.onSchemeClicked(scheme)
    }
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SchemeViewHolder {
    val inflater = LayoutInflater.from(viewGroup.context)
    val view = inflater.inflate(R.layout.view_scheme_list_item, viewGroup, false)
    return SchemeViewHolder(view, listener)
  }

  class SchemeViewHolder(view: View, val onSchemeClicked: SchemeClickListener) : RecyclerView.ViewHolder(view) {
    val nameView: TextView = view.findViewById(R.id.tvSchemeName)
  }

  interface SchemeClickListener {
    fun onSchemeClicked(schemeId: String)
  }
}
