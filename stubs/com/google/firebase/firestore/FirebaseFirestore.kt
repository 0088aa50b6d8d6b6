/*
 * Stand-in for Cloud Firestore's client (firebase-firestore is not served by any registry here).
 * Keeps the documents in memory by path, answers queries, tells snapshot listeners after each
 * write that changes what they see, and completes its tasks on the main looper as the real client
 * does. Loads a JSON seed named by the system property `horizon.seed` (see README).
 */
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.TreeMap
import java.util.UUID

class FirebaseFirestore private constructor() {

    /** Document path -> fields, in path order (which is document id order inside a collection). */
    internal val documents = TreeMap<String, Map<String, Any?>>()
    private val listeners = LinkedHashSet<Listener<*>>()

    init {
        System.getProperty(SEED_PROPERTY)?.takeIf { it.isNotBlank() }?.let { FirestoreSeed.load(this, it) }
    }

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath.trim('/'))

    fun document(documentPath: String): DocumentReference = DocumentReference(this, documentPath.trim('/'))

    fun batch(): WriteBatch = WriteBatch(this)

    /** Drops this instance: the next [getInstance] starts from an empty store (and the seed). */
    fun terminate(): Task<Void> {
        synchronized(FirebaseFirestore::class.java) { if (instance === this) instance = null }
        return complete { null }
    }

    /** The fields of the document at [path], or null when there is none. */
    internal fun read(path: String): Map<String, Any?>? = synchronized(this) { documents[path] }

    /** Documents directly inside the collection at [collectionPath]. */
    internal fun readCollection(collectionPath: String): List<Pair<String, Map<String, Any?>>> = synchronized(this) {
        val prefix = "$collectionPath/"
        documents.tailMap(prefix).entries.asSequence()
            .takeWhile { it.key.startsWith(prefix) }
            .filter { it.key.indexOf('/', prefix.length) < 0 }
            .map { it.key to it.value }
            .toList()
    }

    /**
     * Applies [writes] together: each gets the current fields of its document (null when absent)
     * and returns the new ones (null deletes). A write that throws leaves the store unchanged.
     */
    internal fun commit(writes: List<Pair<String, (Map<String, Any?>?) -> Map<String, Any?>?>>): Task<Void> {
        val failure = synchronized(this) {
            try {
                val staged = LinkedHashMap<String, Map<String, Any?>?>()
                for ((path, write) in writes) {
                    val current = if (staged.containsKey(path)) staged[path] else documents[path]
                    staged[path] = write(current)
                }
                staged.forEach { (path, fields) -> if (fields == null) documents.remove(path) else documents[path] = fields }
                null
            } catch (e: FirebaseFirestoreException) {
                e
            }
        }
        if (failure == null) notifyListeners()
        return complete { if (failure != null) throw failure else null }
    }

    internal fun newId(): String = UUID.randomUUID().toString().replace("-", "").take(20)

    internal fun <T> addListener(snapshotOf: () -> T, listener: EventListener<T>): ListenerRegistration {
        val entry = Listener(snapshotOf, listener)
        synchronized(this) { listeners.add(entry) }
        main.post { deliver(entry) }
        return ListenerRegistration { synchronized(this) { listeners.remove(entry) } }
    }

    private fun notifyListeners() {
        val current = synchronized(this) { listeners.toList() }
        current.forEach { entry -> main.post { deliver(entry) } }
    }

    private fun <T> deliver(entry: Listener<T>) {
        if (synchronized(this) { entry !in listeners }) return
        val snapshot = entry.snapshotOf()
        if (entry.delivered && snapshot == entry.last) return
        entry.delivered = true
        entry.last = snapshot
        entry.listener.onEvent(snapshot, null)
    }

    private class Listener<T>(val snapshotOf: () -> T, val listener: EventListener<T>) {
        var delivered = false
        var last: T? = null
    }

    companion object {
        /** The system property that names a JSON file of documents to start with. */
        const val SEED_PROPERTY = "horizon.seed"

        private var instance: FirebaseFirestore? = null
        private val main get() = Handler(Looper.getMainLooper())

        @JvmStatic
        fun getInstance(): FirebaseFirestore = synchronized(FirebaseFirestore::class.java) {
            instance ?: FirebaseFirestore().also { instance = it }
        }

        /** A task that [work] completes on the main looper, as the real client's tasks do. */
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
