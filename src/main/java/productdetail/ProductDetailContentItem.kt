/*
 * Lazy-list item that renders related content stories from State holders. It reads their values
 * during composition, so a change recomposes it.
 */
package productdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.relatedcontent.RelatedContent
import app.relatedcontent.RelatedContentStoriesViewConfiguration
import com.allatia.horizon.model.content.ContentDisplayable

class ProductDetailContentItem(
    private val isLoading: State<Boolean>,
    private val items: State<List<ContentDisplayable>>,
    private val viewModel: ProductDetailViewModel,
    private val onEvent: (PackagingEvent) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        RelatedContent(
            isLoading = isLoading.value,
            relatedContentDisplayable = items.value,
            viewConfiguration = RelatedContentStoriesViewConfiguration(),
            didTapContent = {
                viewModel.trackEvent(ProductSectionEvent.STORY_SELECTED, null)
                onEvent(PackagingEvent.DidTapStory(it))
            }
        )
    }
}
