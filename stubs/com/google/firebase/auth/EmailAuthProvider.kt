/* Stand-in for Firebase Authentication's EmailAuthProvider and AuthCredential: an email and password. */
package com.google.firebase.auth

object EmailAuthProvider {
    const val PROVIDER_ID = "password"

    @JvmStatic
    fun getCredential(email: String, password: String): AuthCredential = AuthCredential(PROVIDER_ID, email, password)
}

class AuthCredential internal constructor(val provider: String, internal val email: String, internal val password: String)
