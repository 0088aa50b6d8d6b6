package app.firestore

import app.main.BackendClients
import app.main.PackagingFormatter
import com.google.android.gms.tasks.Task
import com.allatia.horizon.model.network.HorizonFunctionsException

class ProductUpdater(
    private val functions: BackendClients,
    private val authRepository: AuthRepository,
    private val horizonRepository: HorizonRepository,
    private val packagingResolver: PackagingFormatter
) {

    fun postProductUpdate(
        productId: String,
        updateType: Int,
        changes: HashMap<String, Any>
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

}
