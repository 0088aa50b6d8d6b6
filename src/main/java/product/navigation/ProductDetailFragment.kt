/*
 * Shows the product detail flow inside a fragment. It builds a ComposeView whose composition is
 * disposed with the fragment's view lifecycle. It reads the user product and the optional product
 * from the fragment arguments. It then passes them, with a new navigation controller, to
 * ProductNavHost, which draws the screens.
 */
package product.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.compose.rememberNavController
import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct

class ProductDetailFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                val navController = rememberNavController()

                val activity = this@ProductDetailFragment.activity!!
                val initialScrollPosition = DEFAULT_TAB
                // The plain cast requires a userProduct argument and throws if it is missing,
                // while product below uses a safe cast and becomes null instead.
                val userProduct: UserProduct = arguments?.getSerializable("userProduct") as UserProduct
                val product = arguments?.getSerializable("product") as? Product

                ProductNavHost(
                    navigationController = navController, activity = activity,
                    userProduct = userProduct, product = product
                ).Content()
            }
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
    }
}
