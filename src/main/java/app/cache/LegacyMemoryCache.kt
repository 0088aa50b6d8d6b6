/*
 * Declares a bitmap cache contract: lookup by key returning a value or null, insertion of a bitmap
 * with extras, and trimming by memory level.
 */
package app.cache

import android.graphics.Bitmap
import coil.memory.MemoryCache as BitmapCache

interface LegacyMemoryCache {
    operator fun get(key: BitmapCache.Key): BitmapCache.Value?
    fun put(
        key: BitmapCache.Key,
        bitmap: Bitmap,
        extras: Map<String, Any>,
    )
    fun trimMemory(level: Int)
}
