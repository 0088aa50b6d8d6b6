/*
 * Holds a FirebaseFirestore instance in its db property and adds no behaviour.
 */
package app.firestore

import com.google.firebase.firestore.FirebaseFirestore

class FirestoreClient2(val db: FirebaseFirestore)
