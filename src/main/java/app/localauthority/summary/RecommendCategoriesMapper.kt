package app.localauthority.summary

import com.allatia.horizon.model.localauthorities.FoodWasteScheme
import com.allatia.horizon.model.localauthorities.SchemeCategory

/**
 * Returns the food-waste scheme's categories in their stored order, as RecyclingCategoriesMapper
 * does for the recycling scheme.
 */
class RecommendCategoriesMapper : (FoodWasteScheme) -> List<SchemeCategory> {
    override fun invoke(scheme: FoodWasteScheme): List<SchemeCategory> = scheme.categories
}
