/*
 * Applied to a UiState LiveData, this switches the held state in place to RESETTING_PASSWORD with
 * the given error code, and leaves a null value as it is.
 */
package com.allatia.horizon.features.register

import androidx.lifecycle.MutableLiveData
import unnamed.RegisterState

class ErrorCodeMutation(private val errorCode: Int) : (androidx.lifecycle.MutableLiveData<RegisterViewModel.UiState>) -> Unit {

    override fun invoke(data: MutableLiveData<RegisterViewModel.UiState>) {
        data.value?.state = RegisterState.RESETTING_PASSWORD
        data.value?.errorCode = errorCode
    }
}
