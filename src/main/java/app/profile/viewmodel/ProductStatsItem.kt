/*
 * Adapts four State holders into a lazy-list item. Invoking it reads each State's current value,
 * passes the values to CoinsSummary, and then adds vertical space. Because the values are read
 * inside the composable, a change in any State recomposes the item.
 */
package app.profile.viewmodel

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.itemlist.CoinsSummary
import app.main.ProfilePictureRepository.ProfilePicture

internal class ProductStatsItem(private val item: State<ProfilePicture>,
                               private val quantity: State<Int>,
                               private val stock: State<Int>,
                               private val maxQuantity: State<Int>) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
            CoinsSummary(item.value, quantity.value, stock.value, maxQuantity.value)
            // Vertical padding of 24dp on an empty Spacer gives it a height of 48dp.
            Spacer(modifier = Modifier.padding(vertical = 24.dp))
    }
}
