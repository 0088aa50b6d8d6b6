/*
 * Holds a Firestore handle plus a capitalize helper, which turns "bin" into "Bin" and returns
 * empty or already upper-case strings unchanged.
 */
package app.firestore

import com.google.firebase.firestore.FirebaseFirestore

class FirestoreDataSource(val db: FirebaseFirestore) {
    companion object {
        fun capitalize(s: String): String =
            if (s.isEmpty() || s[0].isUpperCase()) s else s[0].uppercaseChar().toString() + s.substring(1)
    }
}
