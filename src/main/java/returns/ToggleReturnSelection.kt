/*
 * Flips isToggled in place on every item in the LiveData's list whose product and packaging both
 * equal the given item's; a null list changes nothing.
 */
package returns

import androidx.lifecycle.MutableLiveData

/**
 * Action that toggles the item to return.
 */
class ToggleReturnSelection(val item: ReturnListItemModel) : (MutableLiveData<List<ReturnListItemModel>>) -> Unit {
    override fun invoke(liveData: MutableLiveData<List<ReturnListItemModel>>) {
        liveData.value?.forEach { i ->
            if ( i.product == item.product && i.packaging == item.packaging) {
                i.isToggled = !i.isToggled
            }
        }
    }
}
