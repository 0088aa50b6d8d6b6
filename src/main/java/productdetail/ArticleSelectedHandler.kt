/*
 * On an article tap, logs ARTICLE_SELECTED through the view model, then passes the string on as
 * DidTapArticle.
 */
package productdetail

class ArticleSelectedHandler internal constructor(
    private val viewModel: ProductDetailViewModel,
    private val onEvent: (PackagingEvent) -> Unit
) : Function1<String, Unit> {

    override operator fun invoke(it: String) {
        viewModel.trackEvent(ProductSectionEvent.ARTICLE_SELECTED, null)
        onEvent(PackagingEvent.DidTapArticle(it))
    }
}
