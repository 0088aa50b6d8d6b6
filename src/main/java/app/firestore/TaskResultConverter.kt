/*
 * Turns a finished callable-function task into a Product, acting as a Play services continuation.
 * On failure it logs the error and throws: function errors that carry string details become a
 * HorizonFunctionsException parsed from that JSON, and other errors are rethrown. On success the
 * returned data is written back to JSON with Gson and parsed as Product.
 */
package app.firestore

import logging.CrashLogger
import app.main.BackendClients
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.functions.HttpsCallableResult
import com.allatia.horizon.model.network.HorizonFunctionsException
import com.allatia.horizon.model.product.Product

class TaskResultConverter(private val backendClients: BackendClients) : Continuation<HttpsCallableResult, Product> {
    override fun then(task: Task<HttpsCallableResult>): Product {
        if (!task.isSuccessful) {
            val exception = task.exception
            CrashLogger.logException(exception)
            if (exception is FirebaseFunctionsException) {
                // Details that are absent or not a String leave the original function exception to
                // be thrown.
                val details = (if (exception.details is String) exception.details as String else null)
                    ?: throw exception
                throw backendClients.gson.fromJson<HorizonFunctionsException>(
                    details,
                    HorizonErrorTypeToken().type
                )
            } else {
                // A failed task without an exception still throws, as a plain Exception.
                throw exception ?: Exception()
            }
        }

        val result = task.result
        val data = result?.data
        // Data that is not a map is replaced by null before Gson serializes it.
        val map = (if (data is Map<*, *>) data else null)
        val json: String = backendClients.gson.toJson(map)

        return backendClients.gson.fromJson<Product>(json, ProductTypeToken().type)
    }
}
