/*
 * Stand-in for Cloud Functions for Firebase's client (firebase-functions is not served by any
 * registry here). A callable runs in the app's process against the Firestore stand-in's data
 * (see Callables.kt) and its task completes on the main looper, as the real client's does.
 */
package com.google.firebase.functions

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class FirebaseFunctions private constructor(val region: String) {

    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(name)

    companion object {
        private val instances = HashMap<String, FirebaseFunctions>()
        private val main get() = Handler(Looper.getMainLooper())

        @JvmStatic
        @JvmOverloads
        fun getInstance(region: String = "us-central1"): FirebaseFunctions =
            synchronized(instances) { instances.getOrPut(region) { FirebaseFunctions(region) } }

        internal fun <T> complete(work: () -> T?): Task<T> {
            val source = TaskCompletionSource<T>()
            main.post {
                try {
                    source.setResult(work())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            return source.task
        }
    }
}

/** Stand-in for HttpsCallableReference: one callable by name. */
class HttpsCallableReference internal constructor(private val name: String) {

    fun call(): Task<HttpsCallableResult> = call(null)

    fun call(data: Any?): Task<HttpsCallableResult> = FirebaseFunctions.complete {
        val callable = Callables.byName[name]
            ?: throw FirebaseFunctionsException("No callable named $name", FirebaseFunctionsException.Code.NOT_FOUND, null)
        HttpsCallableResult(callable(data as? Map<*, *> ?: emptyMap<String, Any?>()))
    }
}

/** Stand-in for HttpsCallableResult: what the callable returned, as decoded JSON (maps, lists, numbers). */
class HttpsCallableResult internal constructor(val data: Any?)
