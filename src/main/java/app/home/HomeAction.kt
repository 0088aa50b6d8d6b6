/*
 * Lists the taps the home screen can report; only the story and article taps carry the id of the
 * tapped item.
 */
package app.home

sealed class HomeAction {

    data class DidTapStory(val storyId: String) : HomeAction()

    data class DidTapArticle(val articleId: String) : HomeAction()

    object DidTapContactUs : HomeAction()

    object DidTapPendingReturns : HomeAction()

    object DidTapAlteTor : HomeAction()

    object DidTapRegister : HomeAction()

    object DidTapShortMessage : HomeAction()

    object DidTapProfile : HomeAction()

    object DidTapArticles : HomeAction()
}
