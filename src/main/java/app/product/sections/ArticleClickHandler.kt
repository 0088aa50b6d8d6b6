/*
 * Records an article-selected event, then forwards the tapped article id to onSelect as
 * DidTapArticle.
 */
package app.product.sections

class ArticleClickHandler(
    private val viewModel: DisposedProductViewModel,
    private val onSelect: (ProductAction) -> Unit,
) : (String) -> Unit {

    override fun invoke(p1: String) {
        viewModel.trackEvent(ProductSelection.ARTICLE_SELECTED)
        onSelect.invoke(ProductAction.DidTapArticle(articleId = p1))
    }
}
