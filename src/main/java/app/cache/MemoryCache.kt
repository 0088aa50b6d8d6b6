/*
 * Bitmap cache contract in which insertion through put2 also takes an integer priority, alongside
 * keyed lookup that may return null and trimming by memory level.
 */
package app.cache

import android.graphics.Bitmap
import coil.memory.MemoryCache as BitmapCache

interface MemoryCache {
    fun put2(
        key: BitmapCache.Key,
        bitmap: Bitmap,
        extras: Map<String, Any>,
        priority: Int
    )

    operator fun get(key: BitmapCache.Key): BitmapCache.Value?

    fun trimMemory(level: Int)
}
