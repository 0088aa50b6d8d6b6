/*
 * Maps a SelneRex scheme to its category list, returning scheme.categories unchanged.
 */
package app.localauthority.summary

import com.allatia.horizon.model.localauthorities.SchemeCategory
import com.allatia.horizon.model.localauthorities.SelneRex

class RecyclingCategoriesMapper : SelneRexDocumentMapper<SchemeCategory> {
    override fun apply(scheme: SelneRex): List<SchemeCategory> = scheme.categories
}
