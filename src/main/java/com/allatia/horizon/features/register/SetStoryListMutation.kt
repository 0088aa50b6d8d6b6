/*
 * Writes the list given at construction into the current register UI state's validation errors,
 * changing that state object in place; nothing happens while the LiveData holds no value.
 */
package com.allatia.horizon.features.register

import androidx.lifecycle.MutableLiveData

class SetStoryListMutation(private val items: List<RegisterViewModel.ValidationError>) : (MutableLiveData<RegisterViewModel.UiState>) -> Unit {
    override fun invoke(data: MutableLiveData<RegisterViewModel.UiState>) {
        data.value?.validationErrors = items
    }
}
