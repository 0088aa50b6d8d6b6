/*
 * Holds the packaging summary's UI state and runs the save. onSaveClick first marks the state as
 * loading, then sends the product and packaging list to ProductUpdater. The result is delivered on
 * the main thread, where a success or error mutation updates the same UiState object that the
 * fragment observes.
 */
package app.packaging.summary

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.firestore.ProductUpdater
import livedata.mutation

import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.UserProduct

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PackagingViewModel(
    private val contributionsRepository: ProductUpdater,
    private val userProduct: UserProduct,
    private val packagingList: List<Packaging>
    ): ViewModel() {

    /**
     * The initial state holds the injected product and list, with state IN_PROGRESS, no loading
     * and no message.
     */
    private val _uiState by lazy {
        MutableLiveData(
            PackagingViewModel.UiState(
                userProduct, packagingList
            )
        )
    }

    val uiState = _uiState

    fun onSaveClick() {
        _uiState.mutation(LoadingStartMutation)

        val packagingUploadRequest = PackagingUploadRequest(
            userProduct = uiState.value?.userProduct,
            packagingList = packagingList
        )

        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // mutations touch LiveData only from the main thread.
        contributionsRepository.saveProduct(packagingUploadRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ContributionsResponseHandler(this), { _uiState.mutation(ErrorMutation) })
    }

    /**
     * Its fields are changed in place by the mutation objects rather than replaced with a new
     * state.
     */
    class UiState(val userProduct: UserProduct, val packagingList: List<Packaging>) {

        var state = IN_PROGRESS

        var loading = false

        var errorMessageRes: Int? = null
    }

    /**
     * Values for UiState.state; the fragment acts only on PRODUCT_UPDATED.
     */
    companion object {
        const val IN_PROGRESS = 1
        const val PRODUCT_UPDATED = 2
    }
}
