/*
 * Turns product-screen actions into navigation. A label tap opens the label detail destination
 * with the label in a bundle, and an error pops the back stack. Story and article taps go to
 * MainActivity, and the eco-score link opens through an ACTION_VIEW intent. Other actions are
 * ignored.
 */
package app.groups

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import app.main.NavigationHelper
import app.product.sections.ProductAction
import com.allatia.horizon.main.MainActivity

/**
 * Handles [ProductAction] events.
 *
 * This handler is used for the `DisposedProductScreen/{userProductId}` composable in the
 * [ProfileNavGraph].
 */
class DisposedProductEventHandler2(
    private val graph: ProfileNavGraph
) : (ProductAction) -> Unit {

    override operator fun invoke(event: ProductAction) {
        when (event) {
            is ProductAction.DidTapLabel -> {
                // The key "label" must match the one LabelDetailContent reads back from the back
                // stack entry's arguments.
                val arguments = bundleOf("label" to event.label)

                NavigationHelper.navigateToDeepLink(
                    navController = graph.navigationController,
                    deepLink = "LabelDetailScreen",
                    data = arguments
                )
            }
            is ProductAction.GenericError -> {
                graph.navigationController.popBackStack()
            }
            is ProductAction.DidTapStory -> {
                // The graph's context must be a MainActivity here; any other Context makes the
                // cast throw ClassCastException.
                val activity = graph.context as MainActivity
                activity.openStory(event.storyId)
            }
            is ProductAction.DidTapArticle -> {
                val activity = graph.context as MainActivity
                activity.showArticleById(event.articleId)
            }

            is ProductAction.DidTapEcoscoreMoreInfo -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(event.websiteUrl)

                graph.context.startActivity(intent)
            }

            else -> {}
        }
    }
}
