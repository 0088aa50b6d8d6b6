package app.localauthority.summary

import com.allatia.horizon.model.localauthorities.SelneRex

/**
 * Turns a recycling scheme into the list that a screen shows; usable wherever a function from
 * SelneRex is expected, such as LiveData.map.
 */
interface SelneRexDocumentMapper<T> : (SelneRex) -> List<T> {
    fun apply(scheme: SelneRex): List<T>

    override fun invoke(scheme: SelneRex): List<T> = apply(scheme)
}
