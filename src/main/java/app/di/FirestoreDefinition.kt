/*
 * Supplies the default Firebase app's Firestore instance through the KTX Firebase.firestore
 * accessor.
 */
package app.di

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import org.koin.core.definition.Definition

internal val FirestoreDefinition: Definition<FirebaseFirestore> = {
    Firebase.firestore
}
