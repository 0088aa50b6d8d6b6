/*
 * Turns a finished callable-function task into a ContributionsResponse, or throws when the task
 * failed. Every failure is logged first. A Functions error whose details are a JSON string is
 * replaced by the HorizonFunctionsException parsed from that string. On success the result data is
 * serialized to JSON with the client's Gson and read back as the response type.
 */
package app.firestore

import app.main.BackendClients
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.functions.HttpsCallableResult
import com.google.gson.reflect.TypeToken
import com.allatia.horizon.model.network.ContributionsResponse
import com.allatia.horizon.model.network.HorizonFunctionsException
import logging.CrashLogger

class ContributionResultHandler(
    private val client: BackendClients
) : Continuation<HttpsCallableResult, Any?> {

    /**
     * TypeToken subclasses keep the generic type at runtime, so Gson gets an exact Type to
     * deserialize into.
     */
    class HorizonErrorType : TypeToken<HorizonFunctionsException>()
    class ContributionsResponseType : TypeToken<ContributionsResponse>()

    override fun then(task: Task<HttpsCallableResult>): Any? {
        if (!task.isSuccessful) {
            val e = task.exception
            CrashLogger.logException(e)
            if (e is FirebaseFunctionsException) {
                // The error details arrive as a JSON string describing a HorizonFunctionsException
                val details = e.details
                if (details is String) {
                    val horizonException = client.gson.fromJson<HorizonFunctionsException>(
                        details,
                        HorizonErrorType().type
                    )
                    throw horizonException
                }
                throw e
            }
            // A failed task with no exception still fails, with a bare Exception.
            throw e ?: Exception()
        }
        val result = task.result
        val data = result?.data
        /**
         * Data that is not a map serializes as null, so Gson reads back null rather than a
         * response.
         */
        val contributionsJson = client.gson.toJson(if (data is Map<*, *>) data else null)

        return client.gson.fromJson<ContributionsResponse>(
            contributionsJson,
            ContributionsResponseType().type
        )
    }
}
