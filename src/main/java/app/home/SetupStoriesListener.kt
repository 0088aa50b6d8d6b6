/*
 * Streams the stories collection, newest published first, into StoriesMapper and skips null
 * results; collectLatest drops unfinished handling when a newer snapshot arrives.
 */
package app.home

import app.firestore.StoryListMapper
import com.google.firebase.firestore.Query
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import app.firestore.queryFlow

suspend fun HomeViewModel.setupStoriesListener() {
    val storybooks =
        contentRepository
            .db
            .collection("stories")
            .orderBy("published", Query.Direction.DESCENDING)
            .queryFlow(StoryListMapper)

    storybooks.filterNotNull().collectLatest(StoriesMapper(this))
}
