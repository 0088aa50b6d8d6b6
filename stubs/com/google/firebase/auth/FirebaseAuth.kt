/*
 * Stand-in for Firebase Authentication (firebase-auth is not served by any registry here): keeps
 * accounts in memory; anonymous sign-in, email sign-in, linking an email credential to the
 * current (anonymous) user, sign-out and password-reset mail, with state listeners told on the
 * main looper as the real client does. A new account gets its `users/{uid}` document, as the
 * project's backend gives it.
 */
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseException
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import java.util.UUID

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    /** Email -> the account's user and password. */
    private val accounts = HashMap<String, Pair<FirebaseUser, String>>()
    private val listeners = LinkedHashSet<AuthStateListener>()

    var currentUser: FirebaseUser? = null
        private set

    fun signInAnonymously(): Task<AuthResult> = complete {
        signIn(currentUser?.takeIf { it.isAnonymous } ?: newUser())
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = complete {
        val account = synchronized(accounts) { accounts[email.trim().lowercase()] }
        if (account == null || account.second != password) throw FirebaseException("The email address or password is wrong.")
        signIn(account.first)
    }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = complete {
        signIn(link(newUser(), EmailAuthProvider.getCredential(email, password)))
    }

    fun sendPasswordResetEmail(email: String): Task<Void> = complete {
        if (synchronized(accounts) { email.trim().lowercase() !in accounts }) throw FirebaseException("There is no user with this email address.")
        null
    }

    fun signOut() {
        currentUser = null
        notifyListeners()
    }

    fun addAuthStateListener(listener: AuthStateListener) {
        synchronized(listeners) { listeners.add(listener) }
        main.post { if (synchronized(listeners) { listener in listeners }) listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    /** Gives [user] the email account of [credential]; fails when another user has that email. */
    internal fun link(user: FirebaseUser, credential: AuthCredential): FirebaseUser {
        val email = credential.email.trim().lowercase()
        synchronized(accounts) {
            if (email in accounts) throw FirebaseException("The email address is already in use by another account.")
            user.email = email
            user.providers += EmailAuthProvider.PROVIDER_ID
            accounts[email] = user to credential.password
        }
        return user
    }

    private fun signIn(user: FirebaseUser): AuthResult {
        val changed = currentUser !== user
        currentUser = user
        if (changed) notifyListeners()
        return authResult(user)
    }

    private fun notifyListeners() {
        synchronized(listeners) { listeners.toList() }.forEach { listener ->
            main.post { if (synchronized(listeners) { listener in listeners }) listener.onAuthStateChanged(this) }
        }
    }

    private fun newUid() = UUID.randomUUID().toString().replace("-", "").take(28)

    /** A new account, whose `users/{uid}` document the project's backend makes (the app only updates it). */
    private fun newUser() = FirebaseUser(this, newUid(), null).also {
        FirebaseFirestore.getInstance().document("users/${it.uid}").set(emptyMap<String, Any>(), SetOptions.merge())
    }

    companion object {
        private val shared by lazy { FirebaseAuth() }
        private val main get() = Handler(Looper.getMainLooper())

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared

        /** A task that [work] completes on the main looper. */
        internal fun <T> complete(work: () -> T?): Task<T> {
            val source = TaskCompletionSource<T>()
            main.post {
                try {
                    source.setResult(work())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            return source.task
        }
    }
}
