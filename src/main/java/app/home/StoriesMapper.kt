/*
 * Maps stories to displayable items and posts them to the stories LiveData, replacing its value.
 */
package app.home

import com.allatia.horizon.model.content.Story

internal class StoriesMapper(
    private val viewModel: HomeViewModel
) : suspend (List<Story>) -> Unit {
    override suspend fun invoke(stories: List<Story>) {
        viewModel.stories.postValue(stories.map(Story::toContentDisplayable))
    }
}
