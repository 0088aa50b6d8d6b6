/*
 * Maps string keys to DiskLruCache entries whose slot 0 holds metadata and slot 1 holds the body.
 * Both getSnapshot and edit derive the entry key through the same h_2 call chain, so an entry
 * written through edit is found again by getSnapshot with the same key. A snapshot can be turned
 * into an editor, and an editor's commit returns a fresh snapshot.
 */
package app.diskcache

import hk.h_2
import hk.k_2
import hk.t_2
import hk.z_2
import kotlinx.coroutines.scheduling.b_2

/**
 * Disk cache that stores each entry under the SHA-256 digest of its key.
 */
class FileCache(
    maxSize: Long,
    directory: z_2,
    fileSystem: t_2,
    dispatcher: b_2,
) : Cache {

    override val fileSystem: k_2 = fileSystem
    val cache = DiskLruCache(fileSystem, directory, dispatcher, maxSize)

    override fun getSnapshot(key: String): FileSnapshot? {
        val hashedKey = h_2.a_2.b(key).j("SHA-256").o()
        return cache.get(hashedKey)?.let(::FileSnapshot)
    }

    override fun edit(key: String): FileEditor? {
        val hashedKey = h_2.a_2.b(key).j("SHA-256").o()
        return cache.edit(hashedKey)?.let(::FileEditor)
    }

    class FileSnapshot constructor(
        val entry: DiskLruCache.Entry
    ) : Cache.Snapshot {
        override val data: z_2
            get() = entry.getSource(1)

        override val metadata: z_2
            get() = entry.getSource(0)

        override fun openEditor(): FileEditor? {
            // While holding the cache's monitor, this closes the snapshot's entry before
            // requesting an edit on its key, so code that locks the same cache cannot run between
            // the two steps.
            return synchronized(entry.diskLruCache) {
                entry.close()
                entry.diskLruCache.edit(entry.entry.key)
            }?.let(FileCache::FileEditor)
        }

        override fun close() {
            entry.close()
        }
    }

    class FileEditor constructor(
        val editor: DiskLruCache.Editor
    ) {

        fun newMetadataSink(): z_2 = editor.newSink(0)

        fun newBodySink(): z_2 = editor.newSink(1)

        /** Commits the edit and returns a snapshot of the entry. */
        fun commit(): FileSnapshot? {
            return synchronized(editor.diskLruCache) {
                editor.completeEdit(true)
                editor.diskLruCache.get(editor.entry.key)
            }?.let(FileCache::FileSnapshot)
        }

        /** Aborts this edit. */
        fun abort() {
            editor.completeEdit(success = false)
        }
    }
}
