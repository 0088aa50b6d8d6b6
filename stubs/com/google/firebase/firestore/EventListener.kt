/* Stand-in for Firestore's EventListener: told of each snapshot, or of the error that ends a listen. */
package com.google.firebase.firestore

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}
