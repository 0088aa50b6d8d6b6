package app.selnerex

import android.widget.CompoundButton

/**
 * Writes a row's switch state back to the material at the position the row was bound for.
 */
internal class MaterialCheckedChangeListener(
    private val adapter: MaterialAdapter,
    private val position: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        adapter.materials[position].accepted = isChecked
    }
}
