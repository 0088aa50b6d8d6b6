/*
 * Acts as a Task continuation for a Firebase callable function and turns its result into a
 * ChallengeAPIResponse with the Gson held by BackendClients. A failed task is logged, then
 * rethrown as a HorizonFunctionsException parsed from its details or as its own exception.
 */
package app.firestore

import app.main.BackendClients
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.functions.HttpsCallableResult
import com.allatia.horizon.model.challenges.ChallengeAPIResponse
import com.allatia.horizon.model.network.HorizonFunctionsException
import logging.CrashLogger

/**
 * Parses successful results as ChallengeAPIResponse.
 */
class FunctionsResponseParser(val functions: BackendClients): Continuation<HttpsCallableResult, ChallengeAPIResponse> {
    override fun then(task: Task<HttpsCallableResult>): ChallengeAPIResponse {
        if (!task.isSuccessful) {
            val exception = task.exception
            CrashLogger.logException(exception);
            if (exception is FirebaseFunctionsException) {
                // Only string details are parsed, and any other details rethrow the original
                // Firebase exception.
                val json = exception.details as? String ?: throw exception
                val error = functions.gson.fromJson<HorizonFunctionsException>(json, HorizonErrorTypeToken().type)
                throw error
            } else {
                throw exception ?: Exception()
            }
        }
        // Create a challenge object from the given JSON and return.
        val result = task.result
        val data = result?.data
        // The result map is written back to JSON and read again, so Gson can build the typed
        // response from untyped data.
        return functions.gson.fromJson(functions.gson.toJson(data as? Map<String, Any?>), ChallengeResponseType().type)
    }



}
