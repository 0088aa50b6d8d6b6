/*
 * A no-argument action that forwards HomeAction.DidTapArticles to onNavigate.
 */
package app.home

internal class NavigateArticlesAction(
    private val onNavigate: (HomeAction) -> Unit
) : () -> Unit {
    override fun invoke() = onNavigate(HomeAction.DidTapArticles)
}
