/*
 * Continuation that turns a callable Cloud Function result into a SchemeItemTemplateResponse. On
 * failure it logs the exception and rethrows it. A FirebaseFunctionsException with string details
 * is replaced by a HorizonFunctionsException parsed from that JSON. On success the data is
 * serialised to JSON with Gson and parsed back into the response type.
 */
package app.firestore

import app.main.BackendClients
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.functions.HttpsCallableResult
import com.google.gson.reflect.TypeToken
import com.allatia.horizon.model.localauthorities.SchemeItemTemplateResponse
import com.allatia.horizon.model.network.HorizonFunctionsException
import logging.CrashLogger

internal class SchemeItemTemplateCallbackParser(
    private val serializer: BackendClients
) :
    Continuation<HttpsCallableResult, SchemeItemTemplateResponse?> {

    @Throws(Exception::class)
    override fun then(task: Task<HttpsCallableResult>): SchemeItemTemplateResponse? {

        if (!task.isSuccessful) {
            val e = task.exception
            CrashLogger.recordException(e)
            if (e is FirebaseFunctionsException) {

                val details =
                    e.details
                // Details that are null or not a string lead to rethrowing the original
                // FirebaseFunctionsException.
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

            // A failed task with no exception still throws, as a plain Exception.
            throw e ?: Exception()
        }

        val result = task.result?.data

        // A result that is not a map becomes null, which Gson writes as "null" and reads back as a
        // null response.
        val resultMap = result as? Map<String, Any?>
        val data = serializer.gson.toJson(resultMap)

        return serializer.gson.fromJson<SchemeItemTemplateResponse>(
            data, object : TypeToken<SchemeItemTemplateResponse?>() {}.type
        )
    }
}
