/* Stand-in for Firebase Authentication's FirebaseUser: one account of the Auth stand-in. */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task

class FirebaseUser internal constructor(private val auth: FirebaseAuth, override val uid: String, email: String?) : UserInfo {

    override var email: String? = email
        internal set

    override var displayName: String? = null
        private set

    override val providerId: String get() = "firebase"

    internal val providers = ArrayList<String>()

    val isAnonymous: Boolean get() = providers.isEmpty()

    /** One entry a sign-in provider, as the real user's provider data. */
    val providerData: List<UserInfo>
        get() = listOf<UserInfo>(this) + providers.map { id ->
            object : UserInfo {
                override val uid = this@FirebaseUser.uid
                override val email = this@FirebaseUser.email
                override val displayName: String? = null
                override val providerId = id
            }
        }

    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> =
        FirebaseAuth.complete { auth.link(this, credential); authResult(this) }

    /** Sets the profile's display name, as the real user's profile update does. */
    fun updateProfile(request: UserProfileChangeRequest): Task<Void> =
        FirebaseAuth.complete { request.displayName?.let { displayName = it }; null }
}

/** Stand-in for Firebase Authentication's UserInfo: who a provider says the user is. */
interface UserInfo {
    val uid: String
    val email: String?
    val displayName: String?
    val providerId: String
}

/** Stand-in for Firebase Authentication's AuthResult: the user a sign-in gave. */
interface AuthResult {
    val user: FirebaseUser?
}

internal fun authResult(user: FirebaseUser): AuthResult = object : AuthResult {
    override val user = user
}
