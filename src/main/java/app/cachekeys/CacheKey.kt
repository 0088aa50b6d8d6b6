/*
 * Keys cache entries by region, optional name and version: two keys are equal only when all three
 * match, and the hash mixes all three parts.
 */
package app.cachekeys

import app.cache.CacheRegion
import util.Hashing

class CacheKey<T: Any>(val region: CacheRegion<T>, val name: String?, val version: Int): CacheKeyBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey<*>) return false
        return region == other.region && name == other.name && version == other.version
    }

    override fun hashCode(): Int {
        var result = region.hashCode() * 31
        // A null name contributes 0 to the hash.
        result = (result + (name?.hashCode() ?: 0)) * 31
        return Hashing.hashOf(version) + result
    }
}
