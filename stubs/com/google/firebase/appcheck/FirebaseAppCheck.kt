/*
 * Stand-in for Firebase App Check (firebase-appcheck is not served by any registry here): keeps
 * the installed provider factory; there is no backend that asks for a token.
 */
package com.google.firebase.appcheck

class FirebaseAppCheck private constructor() {

    var providerFactory: AppCheckProviderFactory? = null
        private set

    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {
        providerFactory = factory
    }

    companion object {
        private val shared by lazy { FirebaseAppCheck() }

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = shared
    }
}

/** Stand-in for App Check's provider factory type. */
interface AppCheckProviderFactory
