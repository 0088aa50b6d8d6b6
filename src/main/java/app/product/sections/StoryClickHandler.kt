/*
 * Tracks a story-selected event, then sends the tapped story id to onSelect as DidTapStory.
 */
package app.product.sections

class StoryClickHandler(
    private val viewModel: DisposedProductViewModel,
    private val onSelect: (ProductAction) -> Unit,
) : (String) -> Unit {

    override fun invoke(p1: String) {
        viewModel.trackEvent(ProductSelection.STORY_SELECTED)
        onSelect.invoke(ProductAction.DidTapStory(storyId = p1))
    }
}
