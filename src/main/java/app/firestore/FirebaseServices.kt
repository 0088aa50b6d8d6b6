/*
 * Bundles a Firestore instance with the backend clients so both travel together.
 */
package app.firestore

import app.main.BackendClients
import com.google.firebase.firestore.FirebaseFirestore

class FirebaseServices(val db: FirebaseFirestore, val functions: BackendClients)
