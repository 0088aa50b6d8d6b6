/*
 * Builds the disposed product screen as one lazy list. It has a product item, then packaging,
 * labels, ecoscore, related articles and related stories sections, each under a sticky header, and
 * every section but stories is followed by a spacer. State fields are read inside item lambdas, so
 * those items recompose when values change. viewModel and onSelect are handed to each section so
 * taps are tracked and forwarded. The order of calls on the LazyListScope is the on-screen order.
 */
package app.product.sections

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.allatia.horizon.model.content.ContentDisplayable
import com.allatia.horizon.model.labels.Label
import com.allatia.horizon.model.product.EcoscoreData
import com.allatia.horizon.model.product.UserProduct

class DisposedProductScreenContent(
    private val userProduct: State<UserProduct>,
    private val labels: State<List<Label>>,
    private val loading: State<Boolean>,
    private val viewModel: DisposedProductViewModel,
    private val onSelect: (ProductAction) -> Unit,
    private val ecoscoreData: State<EcoscoreData?>,
    private val articles: State<List<ContentDisplayable>>,
    private val stories: State<List<ContentDisplayable>>,
) : (LazyListScope) -> Unit {

    /**
     * The opt-in is needed because stickyHeader is experimental Compose foundation API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(p1: LazyListScope) {
        val content = p1

        // Product item
        content.item { ProductItemContent(userProduct = userProduct)(this) }

        // Packaging Components Header
        content.stickyHeader { ProductSections.PackagingHeader(this) }

        // Packaging Component Items
        val packagings = userProduct.value.disposedPackaging ?: listOf()
        content.items(
            count = packagings.size,
            key = null,
            contentType = ItemKeyMapper(
                items = packagings,
                keySelector = NoItemKeySelector,
            ),
            itemContent = { DisposedPackagingItems(packagings)(this, it) }
        )

        // Spacer
        content.item { ProductSections.PackagingSpacer(this) }

        // Labels Header
        content.stickyHeader { ProductSections.LabelsHeader(this) }

        // Labels List
        content.item { LabelsItem(labels,loading,viewModel,onSelect).invoke(this) }

        // Spacer
        content.item { ProductSections.LabelsSpacer(this) }

        // Ecoscore Header
        content.stickyHeader { ProductSections.EcoscoreHeader(this) }

        // Ecoscore View
        content.item { EcoscoreItem(ecoscoreData, viewModel, onSelect)(this) }

        // Spacer
        content.item { ProductSections.EcoscoreSpacer(this) }

        // Articles Header
        content.stickyHeader { ProductSections.RelatedArticlesHeader(this) }

        // Articles List
        content.item { ArticlesItem(loading, articles, viewModel, onSelect)(this) }

        // Spacer
        content.item { ProductSections.RelatedArticlesSpacer(this) }

        // Stories Header
        content.stickyHeader { ProductSections.RelatedStoriesHeader(this) }

        // Stories List
        content.item { StoriesItem(loading, stories, viewModel, onSelect)(this) }
    }
}
