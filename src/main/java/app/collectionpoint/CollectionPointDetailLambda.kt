package app.collectionpoint

import androidx.compose.runtime.Composer
import com.allatia.horizon.features.obnetix.detail.CollectionPointInfo
import kotlin.jvm.internal.Lambda

// Recomposes CollectionPointInfo with the same arguments.
class CollectionPointDetailLambda(
    val flags: Int,
    val collectionPointId: String,
    val title: String,
    val description: String
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    /**
     * The changed argument is ignored, so every call passes the same flags given at construction.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        CollectionPointInfo(collectionPointId, title, description, composer, flags or 0x0001)
    }
}
