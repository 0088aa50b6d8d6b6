/*
 * Turns taps in the material list into actions. A category's more-info tap opens an article
 * collection sheet, and a material tap logs an event and then applies a StateUpdate through the
 * view model's mutation helper. That update appends one packaging entry to the state and sets the
 * status the fragment reacts to.
 */
package app.selectmaterial

import androidx.core.os.bundleOf
import app.articlecollection.ArticleCollectionFragment
import livedata.mutation
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.packaging.Material
import com.allatia.horizon.model.packaging.Packaging

class MaterialSelectionHandler(private val fragment: SelectMaterialFragment) : SelectMaterialAdapter.OnMaterialClickedListener {

    override fun onCategoryClicked(collectionId: String) {
        (fragment.requireActivity() as MainActivity).showSheetFragment(ArticleCollectionFragment().apply {
            arguments = bundleOf("articleCollectionId" to collectionId)
        }, false, MainActivity.SheetPosition.INFO)
    }

    override fun onMaterialClicked(material: Material) {
        fragment.viewModel.logEvent(SelectMaterialViewModel.SelectMaterialEvent.MATERIAL_SELECTED, null)
        fragment.viewModel.state.value?.also { state ->
            val newPackagingList = ArrayList(state.packagingList).also { it.add(Packaging(material, state.container)) }
            fragment.viewModel.mutableState.mutation(StateUpdate(newPackagingList))
        }
    }

}
