package app.obnetix.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import mb.g_2
import n9.h8_2

internal class CollectionPointMapFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The screen is hosted in a ComposeView built from the fragment's context.
        val composeView = ComposeView(requireContext())

        composeView.setContent {
            // These lines run again on each recomposition of this content.
            val As = h8_2.F(this@CollectionPointMapFragment)
                val ownerProducer = FragmentProvider(this@CollectionPointMapFragment)
                val factory = ViewModelLazyFactory(ownerProducer, As)
                val vm by g_2.i(
                    this@CollectionPointMapFragment, CollectionPointMapViewModel::class, ViewModelStoreProducer(ownerProducer), factory)

            // The handler uses the composition's context for startActivity.
            val context = LocalContext.current
                CollectionPointMapScreen(vm, CollectionPointEventHandler(context, this@CollectionPointMapFragment))
        }

        return composeView
    }
}
