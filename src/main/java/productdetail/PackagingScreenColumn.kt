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
import p0.s_2
import app.relatedcontent.RelatedContentArticlesViewConfiguration
import app.relatedcontent.RelatedContent

/**
 * A (LazyListScope) -> Unit, so an instance can be passed directly as the content of a lazy
 * column.
 */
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
            ProductHeaderItem(
                product,
            )
        }

        lazyColumn.stickyHeader(content = ProductSectionComposables.packagingSectionHeader)

        // Only one branch fills the packaging section. Loading wins over the placeholder, and the
        // placeholder wins over the packaging list. An empty list shows the add-packaging item
        // instead of rows.
        if (isLoading.value) {
            lazyColumn.item {
                PackagingLoadingItem(s_2.a)
            }
        } else {
            if (isPlaceholder.value) {
                lazyColumn.item {
                    EmptyPostcodeItem(
                        viewModel = viewModel,
                        onAction = onEvent
                    )
                }
            } else {
                if (packagings.value.isEmpty()) {
                    lazyColumn.item {
                        AddPackagingItem(
                            viewModel = viewModel,
                            onAction = onEvent
                        )
                    }
                } else {
                    lazyColumn.items(packagings.value) { packaging ->
                        val brands = product.value?.brands
                        // Null when there is no state data or user product. Otherwise holds the
                        // dispose actions recorded for this row's packaging id.
                        val disposedActions = viewModel
                            .stateData
                            .value
                            ?.userProduct
                            ?.disposedPackaging
                            ?.filter { it.packaging?.id == packaging.id }
                            ?.map { it.disposeAction }

                        showPackaging(
                            packaging = packaging,
                            selneRex = selneRex.value,
                            brands = brands,
                            actionRecentlySelected = disposedActions?.firstOrNull { it != PackagingAction.unknown },
                            handler = PackagingActionHandler(viewModel, packaging)
                        )
                    }
                }
            }
        }

        // Each section follows the same order: sticky header, content item, then spacer. Moving an
        // item changes which header stays pinned above it.
        lazyColumn.item(content = ProductSectionComposables.firstSpacer)

        // Takes the label state itself rather than its value, so the header reads the current list
        // when it composes.
        lazyColumn.stickyHeader {
            LabelsStickyHeader(labels, viewModel, onEvent)
        }

        lazyColumn.item {
            LabelsItem(labels, isLoading, viewModel, onEvent)
        }

        lazyColumn.item(content = ProductSectionComposables.secondSpacer)

        lazyColumn.stickyHeader(content = ProductSectionComposables.ecoscoreSectionHeader)

        lazyColumn.item {
            EcoscoreItem(
                ecoscoreData,
                viewModel,
                onEvent
            )
        }

        lazyColumn.item(content = ProductSectionComposables.thirdSpacer)

        lazyColumn.stickyHeader(content = ProductSectionComposables.relatedArticlesHeader)

        lazyColumn.item {
            RelatedContent(
                isLoading = isLoading.value,
                relatedContentDisplayable = contentItems.value,
                viewConfiguration = RelatedContentArticlesViewConfiguration(),
                didTapContent = ArticleSelectedHandler(viewModel, onEvent)
            )
        }

        lazyColumn.item(content = ProductSectionComposables.fourthSpacer)

        lazyColumn.stickyHeader(content = ProductSectionComposables.relatedStoriesHeader)

        lazyColumn.item {
            ProductDetailContentItem(
                isLoading,
                moreContent,
                viewModel,
                onEvent
            )
        }
    }
}
