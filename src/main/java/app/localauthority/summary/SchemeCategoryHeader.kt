/*
 * Renders a scheme category's display name and item count as a settings-style row for use as a
 * lazy grid item.
 */
package app.localauthority.summary

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.allatia.horizon.R
import com.allatia.horizon.model.localauthorities.SchemeCategory
import app.rewards.ui.settingsRow

class SchemeCategoryHeader(
        val category: SchemeCategory,
        val count: Double
) {
    @Composable
    operator fun invoke(
            context: LazyGridItemScope
    ){

        // The count is a Double and toInt truncates toward zero, so 3.9 shows as 3.
        settingsRow(
                text = this.category.categoryDisplayName,
                colorRes =  R.color.cloud,
                size = this.count.toInt())

    }
}
