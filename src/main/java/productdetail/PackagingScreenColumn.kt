/*
 * Fills a lazy column with the product's packaging screen: a product header, then sticky-headed
 * sections for packaging, labels, ecoscore, related articles and related stories, with spacers
 * between them. The class is itself a LazyListScope function, so it can be passed as a lazy
 * column's content lambda. Each input is a Compose State that is read inside the builder or item
 * lambdas, so changes to those values rebuild the list. Taps reach the view model and onEvent
 * through small handler objects.
 */
package productdetail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import com.allatia.horizon.model.content.ContentDisplayable
import com.allatia.horizon.model.labels.Label
import com.allatia.horizon.model.localauthorities.SelneRex
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.packaging.PackagingAction
import com.allatia.horizon.model.product.EcoscoreData
import com.allatia.horizon.model.product.Product
import androidx.compose.foundation.layout.Column
import app.relatedcontent.RelatedContentArticlesViewConfiguration
import app.relatedcontent.RelatedContent

class PackagingScreenColumn(
    private val product: State<Product?>,
    private val isLoading: State<Boolean>,
    private val isPlaceholder: State<Boolean>,

    // Viewmodel and callback

    private val viewModel: ProductDetailViewModel,
    private val onEvent: (PackagingEvent) -> Unit,

    // Packaging

    private val packagings: State<List<Packaging>>,
    private val selneRex: State<SelneRex?>,

    // Labels

    private val labels: State<List<Label>>,

    // Ecoscore

    private val ecoscoreData: State<EcoscoreData?>,

    // Related articles and content

    private val contentItems: State<List<ContentDisplayable>>,
    private val moreContent: State<List<ContentDisplayable>>
) : (LazyListScope) -> Unit {

    @OptIn(ExperimentalFoundationApi::class)
    override operator fun invoke(lazyColumn: LazyListScope) {

        lazyColumn.item {
            with(ProductHeaderItem(product)) { invoke() }
        }

        lazyColumn.stickyHeader { ProductSectionComposables.packagingSectionHeader(this) }

        // Loading wins over placeholder, and placeholder wins over the packaging list, so only one
        // of the four packaging states is emitted.
        if (isLoading.value) {
            lazyColumn.item {
                // PackagingLoadingItem receives the Column scope, while Invoke receives the
                // enclosing lazy item scope through the labelled this.
                Column { PackagingLoadingItem(this).Invoke(this@item) }
            }
        } else {
            if (isPlaceholder.value) {
                lazyColumn.item {
                    EmptyPostcodeItem(viewModel, onEvent).Invoke(this)
                }
            } else {
                if (packagings.value.isEmpty()) {
                    lazyColumn.item {
                        AddPackagingItem(viewModel, onEvent).Invoke(this)
                    }
                } else {
                    // Emits one item per packaging with no keys, so items are identified by their
                    // position.
                    lazyColumn.items(packagings.value) { packaging ->
                        val brands = product.value?.brands
                        // Collects the dispose actions the user recorded for this packaging by
                        // matching packaging ids. A null at any step of the chain gives null
                        // rather than an empty list.
                        val disposedActions = viewModel
                            .stateData
                            .value
                            ?.userProduct
                            ?.disposedPackaging
                            ?.filter { it.packaging?.id == packaging.id }
                            ?.map { it.disposeAction }

                        PackagingView(
                            packaging = packaging,
                            scheme = selneRex.value,
                            brands = brands,
                            defaultAction = disposedActions?.firstOrNull { it != PackagingAction.unknown },
                            buttonClicked = PackagingActionHandler(viewModel, packaging)
                        )
                    }
                }
            }
        }

        // Spacers are fixed composables from ProductSectionComposables, passed directly as the
        // item content.
        lazyColumn.item(content = ProductSectionComposables.firstSpacer)

        lazyColumn.stickyHeader {
            with(LabelsStickyHeader(labels, viewModel, onEvent)) { invoke() }
        }

        lazyColumn.item {
            // The labels, ecoscore and stories items receive the State objects rather than their
            // values, so they read them within their own composition.
            with(LabelsItem(labels, isLoading, viewModel, onEvent)) { invoke() }
        }

        lazyColumn.item(content = ProductSectionComposables.secondSpacer)

        lazyColumn.stickyHeader { ProductSectionComposables.ecoscoreSectionHeader(this) }

        lazyColumn.item {
            with(EcoscoreItem(ecoscoreData, viewModel, onEvent)) { invoke() }
        }

        lazyColumn.item(content = ProductSectionComposables.thirdSpacer)

        lazyColumn.stickyHeader { ProductSectionComposables.relatedArticlesHeader(this) }

        lazyColumn.item {
            // The related articles section reads isLoading and contentItems here, and taps on an
            // article go through ArticleSelectedHandler.
            RelatedContent(
                isLoading = isLoading.value,
                relatedContentDisplayable = contentItems.value,
                viewConfiguration = RelatedContentArticlesViewConfiguration(),
                didTapContent = ArticleSelectedHandler(viewModel, onEvent)
            )
        }

        lazyColumn.item(content = ProductSectionComposables.fourthSpacer)

        lazyColumn.stickyHeader { ProductSectionComposables.relatedStoriesHeader(this) }

        lazyColumn.item {
            // The stories section uses moreContent, which is kept separate from the contentItems
            // list shown as articles.
            with(ProductDetailContentItem(isLoading, moreContent, viewModel, onEvent)) { invoke() }
        }
    }
}
