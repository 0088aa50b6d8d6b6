/*
 * Sends a DidTapEdit event carrying the view model's user product when edit is tapped.
 */
package productdetail

class ProductNavigationCallback(private val viewModel: ProductDetailViewModel, private val onNavigate: (PackagingEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onNavigate(PackagingEvent.DidTapEdit(viewModel.userProduct))
    }
}
