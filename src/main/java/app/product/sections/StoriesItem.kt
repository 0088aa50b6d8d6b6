/*
 * Renders the related-stories block from the loading and contents State values with the stories
 * view configuration, and turns taps into StoryClickHandler calls.
 */
package app.product.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.relatedcontent.RelatedContent
import app.relatedcontent.RelatedContentStoriesViewConfiguration
import com.allatia.horizon.model.content.ContentDisplayable

class StoriesItem(
    private val loading: State<Boolean>,
    private val contents: State<List<ContentDisplayable>>,
    private val viewModel: DisposedProductViewModel,
    private val onSelect: (ProductAction) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // It matches the articles block except for its view configuration and click handler, and
        // loading is the same State the screen passes to labels and articles.
        RelatedContent(
            isLoading = loading.value,
            relatedContentDisplayable = contents.value,
            viewConfiguration = RelatedContentStoriesViewConfiguration(),
            didTapContent = StoryClickHandler(viewModel,onSelect)
        )
    }
}
