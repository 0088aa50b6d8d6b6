/*
 * Renders the related-articles block of a lazy list from the loading and contents State values,
 * read during composition so that changes recompose it, and turns taps into ArticleClickHandler
 * calls.
 */
package app.product.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.relatedcontent.RelatedContentArticlesViewConfiguration
import app.relatedcontent.RelatedContent
import com.allatia.horizon.model.content.ContentDisplayable

class ArticlesItem(
    private val loading: State<Boolean>,
    private val contents: State<List<ContentDisplayable>>,
    private val viewModel: DisposedProductViewModel,
    private val onSelect: (ProductAction) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        RelatedContent(
            isLoading = loading.value,
            relatedContentDisplayable = contents.value,
            viewConfiguration = RelatedContentArticlesViewConfiguration(),
            didTapContent = ArticleClickHandler(viewModel,onSelect)
        )
    }
}
