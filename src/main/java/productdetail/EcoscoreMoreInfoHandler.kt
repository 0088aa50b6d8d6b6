/*
 * On an ecoscore link tap, logs ECOSCORE_MORE_INFO_SELECTED through the view model, then forwards
 * the link string as DidTapEcoscoreMoreInfo.
 */
package productdetail

class EcoscoreMoreInfoHandler internal constructor(
    private val viewModel: ProductDetailViewModel,
    private val onEvent: (PackagingEvent) -> Unit
) : Function1<String, Unit> {

    override operator fun invoke(it: String) {
        viewModel.trackEvent(ProductSectionEvent.ECOSCORE_MORE_INFO_SELECTED, null)
        onEvent(PackagingEvent.DidTapEcoscoreMoreInfo(it))
    }
}
