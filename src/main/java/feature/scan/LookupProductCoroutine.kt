/*
 * Looks up a scanned barcode for the signed-in user and, on success, saves it as that user's
 * product before reporting success through ScanViewModel's state. It runs as an extension of
 * ScanViewModel, launched by startLookup after that has already turned scanning off. It chains
 * task listeners: the product fetch, then the save, each with its own failure path. Every failure
 * other than not-found marks the state failed, tracks the event, returns it to IDLE and posts
 * scanEnabled true so a new barcode is accepted; success and not-found leave scanEnabled false.
 */
package feature.scan

import com.allatia.horizon.model.network.HorizonFunctionsErrorCode
import com.allatia.horizon.model.network.HorizonFunctionsException
import com.allatia.horizon.model.product.UserProduct
import livedata.mutation

internal suspend fun ScanViewModel.lookupProduct(barcode: String) {
    // With no current user id nothing runs, so scanEnabled stays false and state stays active and
    // BARCODE_SCANNED as startLookup left it, until a screen change or closed sheet posts true.
    authRepository.getCurrentUserId()?.let { userId ->
        horizonRepository.getProduct(userId, barcode)
            .addOnFailureListener { exception ->
                // A barcode that no product has fails with PRODUCT_LOOKUP_DOWNSTREAM_ERROR: the
                // not-found sheet takes over, and scanning stays off until a sheet closes or the
                // screen changes.
                if ((exception as? HorizonFunctionsException)?.horizonFunctionsErrorCode() ==
                    HorizonFunctionsErrorCode.PRODUCT_LOOKUP_DOWNSTREAM_ERROR
                ) {
                    trackEvent(ScanViewModel.ScanEvent.PRODUCT_NOT_FOUND, hashMapOf("barcode" to barcode))
                    state.mutation(BarcodeScannedMutation(barcode))
                    return@addOnFailureListener
                }
                // PRODUCT_LOOKUP_FAILED is the status ScanStateObserver answers with a toast; the
                // IDLE that follows is the one it answers by marking the lookup pending again or
                // asking for the camera permission.
                state.mutation {
                    value?.active = false
                    value?.state = ScanViewModel.ScanStatus.PRODUCT_LOOKUP_FAILED
                }
                trackEvent(ScanViewModel.ScanEvent.PRODUCT_LOOKUP_FAILED, null)
                state.mutation {
                    value?.state = ScanViewModel.ScanStatus.IDLE
                }
                // Re-arms the scanEnabled check in startLookup.
                scanEnabled.postValue(true)
            }
            .addOnSuccessListener { result ->
                val user = horizonRepository.currentUser
                // No loaded user means no owner for the UserProduct, so this takes the same
                // failure path as a failed fetch.
                if (user == null) {
                    result.barcode
                    state.mutation {
                        value?.active = false
                        value?.state = ScanViewModel.ScanStatus.PRODUCT_LOOKUP_FAILED
                    }
                    trackEvent(ScanViewModel.ScanEvent.PRODUCT_LOOKUP_FAILED, null)
                    state.mutation {
                        value?.state = ScanViewModel.ScanStatus.IDLE
                    }
                    scanEnabled.postValue(true)
                    return@addOnSuccessListener
                }

                val userProduct = UserProduct(
                    result, user.id, user.localAuthorityId
                )
                // The product is saved before success is reported, so details are only shown for a
                // product that was stored.
                horizonRepository.saveUserProduct(userProduct)
                    .addOnFailureListener {
                        state.mutation {
                            value?.active = false
                            value?.state = ScanViewModel.ScanStatus.PRODUCT_LOOKUP_FAILED
                        }
                        trackEvent(ScanViewModel.ScanEvent.PRODUCT_LOOKUP_FAILED, null)
                        state.mutation {
                            value?.state = ScanViewModel.ScanStatus.IDLE
                        }
                        scanEnabled.postValue(true)
                    }
                    .addOnSuccessListener {
                        // Both product and userProduct are set here because ScanStateObserver
                        // shows details only when neither is null.
                        state.mutation {
                            value?.active = false
                            value?.product = result
                            value?.userProduct = userProduct
                            value?.state = ScanViewModel.ScanStatus.PRODUCT_LOOKUP_SUCCEEDED
                        }
                        trackEvent(ScanViewModel.ScanEvent.PRODUCT_LOOKUP_SUCCEEDED, null)
                    }
            }
    }
}
