/*
 * Hosts the collection-point map as a Compose UI inside a fragment. Inside the composition it
 * takes the Koin scope and builds a lazily resolved CollectionPointMapViewModel. Koin creates the
 * ViewModel through a factory, and the fragment's own ViewModelStore holds it. The screen then
 * receives that ViewModel and an event handler bound to the current context and this fragment.
 */
package app.obnetix.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import androidx.compose.runtime.getValue
import androidx.fragment.app.createViewModelLazy
import app.obnetix.CollectionPointMapViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
internal class CollectionPointMapFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val composeView = ComposeView(requireContext())

        composeView.setContent {
            // The Koin scope from which the ViewModel factory resolves its dependencies.
            val As = getKoinScope()
                val ownerProducer = FragmentProvider(this@CollectionPointMapFragment)
                val factory = ViewModelLazyFactory(ownerProducer, As)
                // The helpers are rebuilt on each recomposition, but the fragment's ViewModelStore
                // hands back the same ViewModel instance for as long as that store lives.
                val vm by this@CollectionPointMapFragment.createViewModelLazy(
                    CollectionPointMapViewModel::class, ViewModelStoreProducer(ownerProducer), factoryProducer = factory)

            // The composition's context, which the event handler uses to start activities.
            val context = LocalContext.current
                CollectionPointMapScreen(vm, CollectionPointEventHandler(context, this@CollectionPointMapFragment))
        }

        return composeView
    }
}
