/*
 * Sealed product-screen events: label, article, story and ecoscore-link taps carrying their
 * target, plus a payload-free generic error.
 */
package app.product.sections

import com.allatia.horizon.model.labels.Label

sealed class ProductAction {
    data class DidTapLabel(val label: Label) : ProductAction()
    data class DidTapArticle(val articleId: String) : ProductAction()
    data class DidTapStory(val storyId: String) : ProductAction()
    data class DidTapEcoscoreMoreInfo(val websiteUrl: String) : ProductAction()
    object GenericError: ProductAction()
}
