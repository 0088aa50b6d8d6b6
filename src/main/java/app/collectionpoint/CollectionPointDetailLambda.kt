package app.collectionpoint

import androidx.compose.runtime.Composable
import com.allatia.horizon.features.obnetix.detail.CollectionPointInfo

// Recomposes CollectionPointInfo with the same arguments.
class CollectionPointDetailLambda(
    val flags: Int,
    val collectionPointId: String,
    val title: String,
    val description: String
) {
    /**
     * Draws the same name, address and distance lines as the detail screen's CollectionPointInfo.
     */
    @Composable
    operator fun invoke() {
        CollectionPointInfo(collectionPointId, title, description)
    }
}
