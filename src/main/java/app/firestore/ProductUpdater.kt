package app.firestore

import app.main.BackendClients
import app.main.PackagingFormatter
import app.packaging.summary.PackagingUploadRequest
import com.google.android.gms.tasks.Task
import com.allatia.horizon.model.network.ContributionsResponse
import com.allatia.horizon.model.network.HorizonFunctionsException
import io.reactivex.Single

class ProductUpdater(
    private val functions: BackendClients,
    private val authRepository: AuthRepository,
    private val horizonRepository: HorizonRepository,
    private val packagingResolver: PackagingFormatter
) {

    fun postProductUpdate(
        productId: String,
        updateType: Int,
        changes: Map<String, Any>
    ): Task<Any?> {
        // Without a signed-in user this throws straight away, before any call is made, instead of
        // failing the returned task.
        val user = authRepository.getCurrentUserId() ?: throw HorizonFunctionsException("Cannot find user to update product.")
        // The update type is sent to the function by its name

        val updateTypeText = ProductDetailAction.updateTypeName(updateType)
        val data = hashMapOf(
            "productId" to productId,
            "userId" to user,
            "updateType" to updateTypeText,
            "changes" to changes
        )
        // A failure that carries string details reaches the caller's task as a
        // HorizonFunctionsException.
        return functions.functions.getHttpsCallable("postContributionV2").call(data)
            .continueWith(ContributionResultHandler(functions))
    }

    /**
     * Posts the request's packaging list as a packaging update of its product. The single ends
     * with the contribution response, or with the failure, including the signed-out one.
     */
    fun saveProduct(request: PackagingUploadRequest): Single<ContributionsResponse> =
        Single.create { emitter ->
            postProductUpdate(
                request.userProduct?.productId ?: "",
                ProductDetailAction.packaging.ordinal,
                hashMapOf("packaging" to packagingResolver.describePackagings(request.packagingList))
            )
                .addOnSuccessListener { emitter.onSuccess(it as ContributionsResponse) }
                .addOnFailureListener { emitter.onError(it) }
        }

}
