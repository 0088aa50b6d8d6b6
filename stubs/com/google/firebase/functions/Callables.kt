/*
 * Part of the Cloud Functions stand-in: the server side of the callables that the app calls, run
 * against the Firestore stand-in's data.
 */
package com.google.firebase.functions

internal object Callables {

    val byName: Map<String, (Map<*, *>) -> Any?> = mapOf()
}
