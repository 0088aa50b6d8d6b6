/*
 * Caches bitmaps per key as lists of entries that hold each bitmap only through a WeakReference,
 * so a bitmap can be collected once nothing else holds it. Within a key, put2 keeps entries
 * ordered by descending priority, and get returns the first entry whose bitmap is still alive. get
 * and put2 share one operation counter. Once it reaches 10 on a call, trimToSize runs, resets it
 * and drops entries whose bitmaps were cleared, so roughly every eleventh call does a cleanup
 * pass.
 */
package app.cache

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import coil.memory.MemoryCache as BitmapCache
import java.lang.ref.WeakReference

internal class StrongMemoryCache : MemoryCache {

    /**
     * Each list is kept in descending priority order by put2; an empty list is removed by
     * trimToSize.
     */
    private val bitmapsByKey = mutableMapOf<BitmapCache.Key, MutableList<Entry>>()
    /**
     * Counts get and put2 calls since the last trim.
     */
    private var putCount = 0

    @Synchronized
    override fun trimMemory(level: Int) {
        // Only cleared entries are removed here; live bitmaps stay cached at any level.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW && level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            trimToSize()
        }
    }

    @Synchronized
    override fun get(key: BitmapCache.Key): BitmapCache.Value? {
        val entries = bitmapsByKey[key] ?: return null
        // The highest-priority entry whose bitmap is still reachable wins; cleared entries are
        // skipped.
        val value = entries.firstNotNullOfOrNull { entry ->
            entry.bitmapRef.get()?.let { BitmapCache.Value(it, entry.extras) }
        }
        if (putCount++ >= 10) {
            trimToSize()
        }
        return value
    }


    @Synchronized
    override fun put2(
        key: BitmapCache.Key,
        bitmap: Bitmap,
        extras: Map<String, Any>,
        priority: Int
    ) {
        // The local list for this key, created empty on the first put.
        val bitmapsByKey = bitmapsByKey.getOrPut(key) { mutableListOf() }

        val identityHash = System.identityHashCode(bitmap)

        val newEntry = Entry(identityHash, WeakReference(bitmap), extras, priority)

        for(i in bitmapsByKey.indices) {
            // Skip past strictly higher priorities. Example: with priorities [5, 3, 1], a new
            // entry of priority 3 stops at index 1 and is inserted ahead of the old 3, giving [5,
            // 3new, 3, 1].
            if(priority < bitmapsByKey[i].priority) continue
            // The same bitmap object at this position is replaced in place rather than stored
            // twice.
            if(bitmapsByKey[i].identityHash == identityHash && bitmapsByKey[i].bitmapRef.get() == bitmap) {
                bitmapsByKey[i] = newEntry
            } else {
                bitmapsByKey.add(i, newEntry)
            }

            if (putCount++ >= 10) {
                trimToSize()
            }

            return
        }

        // Reached when the list is empty or every entry has a higher priority, so the new entry
        // goes last.
        bitmapsByKey.add(newEntry)

        if (putCount++ >= 10) {
            trimToSize()
        }

    }

    /**
     * Resets the operation counter and drops entries whose bitmaps have been garbage collected.
     */
    fun trimToSize() {
        // trimToSize is also reached from trimMemory, so the counter restarts after either path.
        putCount = 0

        val iterator = bitmapsByKey.iterator()
        while (iterator.hasNext()) {
            val (_, entries) = iterator.next()

            // Lists with zero or one entry are handled directly; the whole key goes if that entry
            // is missing or cleared.
            if (entries.size <= 1) {
                if (entries.firstOrNull()?.bitmapRef?.get() == null) {
                    iterator.remove()
                }

                continue
            }

            // Each removal shifts later items left, so i - removed is the current position.
            // Example: for [a, x, y, b] with x and y cleared, both are removed at index 1, leaving
            // [a, b].
            var removed = 0
            for (i in entries.indices) {
                if (entries[i - removed].bitmapRef.get() == null) {
                    entries.removeAt(i - removed)
                    removed++
                }
            }

            if (entries.isEmpty()) {
                iterator.remove()
            }
        }
    }

    /**
     * Holds the identity hash used as a quick pre-check before comparing the bitmap itself in
     * put2.
     */
    private class Entry(
        val identityHash: Int,
        val bitmapRef: WeakReference<Bitmap>,
        val extras: Map<String, Any>,
        val priority: Int,
    )
}
