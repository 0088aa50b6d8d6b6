/* Stand-in for App Check's Play Integrity provider factory (firebase-appcheck-playintegrity). */
package com.google.firebase.appcheck.playintegrity

import com.google.firebase.appcheck.AppCheckProviderFactory

/**
 * Unlike the real factory, this one creates no App Check provider.
 */
class PlayIntegrityAppCheckProviderFactory private constructor() : AppCheckProviderFactory {

    companion object {
        private val shared by lazy { PlayIntegrityAppCheckProviderFactory() }

        @JvmStatic
        fun getInstance(): PlayIntegrityAppCheckProviderFactory = shared
    }
}
