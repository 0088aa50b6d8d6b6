/*
 * Defines a Compose navigation graph with three routes, starting at the product detail screen.
 * Detail screen events either go to the hosting MainActivity (sheets, articles, stories, back),
 * open a web page, or navigate to the label detail or label selection routes with a Bundle. Those
 * routes read their inputs back from the current back stack entry's arguments, so the keys written
 * when navigating must match the keys read there. Finishing label selection goes back through the
 * activity and reopens product details with the updated product.
 */
package product.navigation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.editproduct.ProductEditBottomSheet
import app.label.detail.LabelDetailEvent
import app.label.detail.LabelScreen
import app.main.NavigationHelper
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.labels.Label
import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct
import gallarix.GallaRixScreen
import gallarix.GallaRixViewModel
import gallarix.NavigationEvent
import org.koin.androidx.compose.getViewModel
import org.koin.core.parameter.parametersOf
import productdetail.PackagingEvent
import productdetail.ProductDetailScreen
import productdetail.ProductDetailViewModel

/**
 * Most event branches cast activity to MainActivity, so they throw if the host is another activity
 * type or if activity is null.
 */
class ProductNavHost(
    private val navigationController: NavHostController, private val activity: FragmentActivity?,
    private val userProduct: UserProduct?, private val product: Product?
) {
    @Composable
    fun Content() {
        NavHost(navController = navigationController, startDestination = "ProductDetailScreen") {
            composable("ProductDetailScreen") {
                // Koin passes userProduct and product to the view model as positional parameters,
                // in this order.
                val productDetailViewModel = getViewModel<ProductDetailViewModel>(parameters = {
                    parametersOf(userProduct, product)
                })

                // Events are checked in turn against each PackagingEvent type, and any event that
                // matches no branch is ignored.
                ProductDetailScreen(productDetailViewModel) { event: PackagingEvent ->
                    if (event is PackagingEvent.DidTapDismiss) {
                        // The safe call means a dismiss does nothing when there is no activity,
                        // unlike the cast branches below.
                        activity?.onBackPressed()
                    } else if (event is PackagingEvent.DidTapEdit) {
                        (activity as MainActivity).showSheetFragment(ProductEditBottomSheet().apply {
                            arguments = Bundle().apply { putSerializable("userProduct", event.userProduct) }
                        }, animate = false, position = MainActivity.SheetPosition.TOP)
                    } else if (event is PackagingEvent.DidTapBack) {
                        (activity as MainActivity).showListSheet(animate = true)
                    } else if (event is PackagingEvent.DidTapAddPackaging) {
                        (activity as MainActivity).showPackagingSheet(
                            userProduct = event.userProduct,
                            packaging = listOf()
                        )
                    } else if (event is PackagingEvent.DidTapArticle) {
                        (activity as MainActivity).showArticleById(event.articleId)
                    } else if (event is PackagingEvent.DidTapStory) {
                        (activity as MainActivity).openStory(event.storyId)
                    } else if (event is PackagingEvent.DidTapLabel) {
                        // The label is stored under the key "label", which the LabelDetailScreen
                        // route reads back with a safe cast.
                        val arguments = bundleOf("label" to event.label)
                        NavigationHelper.navigateToDeepLink(navigationController, "LabelDetailScreen", arguments)
                    } else if (event is PackagingEvent.DidTapEditLabels) {
                        // These three keys are the ones SelectLabelsScreen reads, and the event's
                        // userProduct is stored under "disposedProduct".
                        val arguments = bundleOf(
                            "existingLabelTitles" to event.existingLabelTitles,
                            "product" to event.product,
                            "disposedProduct" to event.userProduct
                        )
                        NavigationHelper.navigateToDeepLink(navigationController, "SelectLabelsScreen", arguments)
                    } else if (event is PackagingEvent.DidTapEcoscoreMoreInfo) {
                        run {
                            // Any app that handles ACTION_VIEW for the parsed URL may open it;
                            // startActivity throws ActivityNotFoundException if no such app
                            // exists.
                            val webpage: Uri = Uri.parse(event.websiteUrl)
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = webpage
                            activity!!.startActivity(intent)
                        }
                    }
                }
            }

            composable("LabelDetailScreen") {
                // A label argument that is missing or of another type gives a null label rather
                // than a crash.
                val label = navigationController.currentBackStackEntry?.arguments?.get("label") as? Label
                LabelScreen(label = label) {
                    if (it is LabelDetailEvent.Dismissed) {
                        // navigateUp pops this route and returns to the screen that opened it.
                        navigationController.navigateUp()
                    } else if (it is LabelDetailEvent.DidTapLearnMore) {
                        val webpage: Uri = Uri.parse(it.websiteUrl)
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = webpage
                        activity!!.startActivity(intent)
                    }
                }
            }

            composable("SelectLabelsScreen") {
                val navigationArguments = navigationController.currentBackStackEntry?.arguments
                // A missing or non-list argument falls back to an empty list, and the element type
                // is not checked at runtime.
                val existingLabelTitles = navigationArguments?.get("existingLabelTitles") as? List<String> ?: listOf()
                val product = navigationArguments?.get("product") as? Product
                val disposedProduct = navigationArguments?.get("disposedProduct") as? UserProduct

                // The order must match GallaRixViewModel's Koin parameters: titles, product,
                // then the disposed product.
                val labelsViewModel = getViewModel<GallaRixViewModel>(parameters = {
                    parametersOf(existingLabelTitles, product, disposedProduct)
                })

                // Cancel only leaves this route, while DidFinishEditing passes control to the
                // activity.
                GallaRixScreen(viewModel = labelsViewModel) {
                    if (it is NavigationEvent.Cancel) {
                        navigationController.navigateUp()
                    } else if (it is NavigationEvent.DidFinishEditing) {
                        (activity as MainActivity).let { mainActivity ->
                            mainActivity.onBackPressed()
                            mainActivity.showProductDetails(it.updatedProduct, it.userProduct)
                        }
                    }
                }
            }
        }
    }
}
