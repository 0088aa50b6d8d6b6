package returns

import livedata.mutation

/**
 * Handler for the toggle of the return item.  Focus on updating the MutableLiveData<> inside the observable livedata
 */
class ToggleItemHandler(val viewModel: ReturnsListViewModel, val item: ReturnListItemModel):
    (Boolean) -> Unit {
    /**
     * The checked value is ignored; the stored selection is flipped instead.
     */
    override fun invoke(isChecked: Boolean) {
        viewModel.items.mutation(ToggleReturnSelection(item))
    }
}
