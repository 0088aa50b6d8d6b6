/*
 * Continuation that turns the result of a callable Cloud Function into a HomeAreaStateResponse. On
 * failure it logs the exception and rethrows it. A FirebaseFunctionsException whose details are a
 * string is replaced by a HorizonFunctionsException parsed from that JSON. On success the returned
 * data is written to JSON with Gson and read back as the response type.
 */
package app.firestore

import app.main.BackendClients
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.functions.HttpsCallableResult
import com.google.gson.reflect.TypeToken
import com.allatia.horizon.model.localauthorities.HomeAreaStateResponse
import com.allatia.horizon.model.network.HorizonFunctionsException
import logging.CrashLogger

internal class HomeAreaStateCallbackParser(
    private val serializer: BackendClients
) :
    Continuation<HttpsCallableResult, HomeAreaStateResponse> {

    @Throws(Exception::class)
    override fun then(task: Task<HttpsCallableResult>): HomeAreaStateResponse {

        if (!task.isSuccessful) {
            val e = task.exception
            CrashLogger.recordException(e)
            if (e is FirebaseFunctionsException) {

                val details =
                    e.details
                // Details that are null or not a string fall through to rethrowing the original
                // exception.
                val detailsMap = details as? String
                if (detailsMap != null) {
                    throw serializer.gson.fromJson<HorizonFunctionsException>(
                        detailsMap,
                        object : TypeToken<HorizonFunctionsException?>() {}.type
                    )
                } else {
                    throw e
                }
            }

            // A task that failed without an exception still throws, as a plain Exception.
            throw e ?: Exception()
        }

        val result = task.result?.data

        // The map round-trips through JSON so that Gson can build the typed response from untyped
        // callable data.
        val resultMap = result as? Map<String, Any?>
        val data = serializer.gson.toJson(resultMap)

        return serializer.gson.fromJson<HomeAreaStateResponse>(
            data, object : TypeToken<HomeAreaStateResponse?>() {}.type
        )
    }
}
