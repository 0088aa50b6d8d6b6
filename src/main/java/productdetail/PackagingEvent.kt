/*
 * Lists, as a sealed hierarchy, the user interactions the packaging screen reports through its
 * onEvent callback, so a when over PackagingEvent can cover every case without an else branch.
 */
package productdetail

import com.allatia.horizon.model.labels.Label
import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct

sealed class PackagingEvent {
    data class DidTapAddPackaging(
        val userProduct: UserProduct
    ) : PackagingEvent()

    data class DidTapEdit(
        val userProduct: UserProduct
    ) : PackagingEvent()

    /**
     * Product and userProduct are both nullable, so a handler must cope with either one missing.
     */
    data class DidTapEditLabels(
        val existingLabelTitles: List<String>,
        val product: Product?,
        val userProduct: UserProduct?
    ) : PackagingEvent()

    data class DidTapLabel(
        val label: Label
    ) : PackagingEvent()

    data class DidTapArticle(
        val articleId: String
    ) : PackagingEvent()

    data class DidTapStory(
        val storyId: String
    ) : PackagingEvent()

    data class DidTapEcoscoreMoreInfo(
        val websiteUrl: String
    ) : PackagingEvent()

    /**
     * Events with no data are singletons and compare by identity.
     */
    object DidTapBack : PackagingEvent()
    object DidTapDismiss : PackagingEvent()

}
