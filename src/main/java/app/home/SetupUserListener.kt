/*
 * Watches one user and, on each update, posts their storiesViewed to collections and articlesRead
 * to savedStories, and sets the greeting built from their display name.
 */
package app.home

import livedata.mutation
import com.allatia.horizon.model.users.User
import kotlinx.coroutines.flow.collectLatest

suspend fun HomeViewModel.setupUserListener(userId: String) {
    val user = horizonRepository.observeUser(userId)
    val onEach: suspend (User) -> Unit = { user ->
        val displayName = user.displayName
        val greeting = greetingGenerator.buildGreeting(displayName)
        collections.postValue(user.storiesViewed)
        savedStories.postValue(user.articlesRead)
        greetingState.mutation(SetMessageTextMutation(greeting))
    }
    user.collectLatest(onEach)
}
