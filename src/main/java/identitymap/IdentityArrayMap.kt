/*
 * Maps objects compared by reference to int values, using two parallel arrays ordered by
 * System.identityHashCode so that lookups can binary search. put searches for the key and
 * overwrites its value in place when found. Otherwise it shifts later entries one slot right and
 * inserts at the computed position, doubling both arrays when they are full. Distinct objects can
 * share an identity hash, so entries with equal hashes sit next to each other and are scanned
 * linearly.
 */
package identitymap

/**
 * Map from keys compared by identity to int values. Keys are kept sorted by their identity hash code.
 */
internal class IdentityArrayMap {

    /**
     * keys[i] and values[i] form one entry. Only the first size slots are in use, and both arrays
     * always have the same length.
     */
    var keys = arrayOfNulls<Any>(4)
    var values = IntArray(4)
    var size = 0

    /** Sets [value] for [key] and returns the previous value, or -1 when the key was not present. */
    fun put(value: Int, key: Any): Int {
        // A negative index encodes an insertion point as -(point + 1). With an empty map it stays
        // -1, which decodes to point 0.
        var index = -1
        if (size > 0) {
            val keyHash = System.identityHashCode(key)
            var low = 0
            var high = size - 1

            // Binary search by identity hash code
            search@ while (true) {
                if (low > high) {
                    // When the key is absent, low is the position where it belongs; for example,
                    // low = 2 gives index -3.
                    index = -(low + 1)
                    break
                }
                // The unsigned shift keeps the midpoint non-negative even if low + high overflows
                // Int.
                val mid = (low + high) ushr 1
                val midKey = keys[mid]
                val midHash = System.identityHashCode(midKey)
                if (midHash < keyHash) {
                    low = mid + 1
                } else if (midHash > keyHash) {
                    high = mid - 1
                } else if (midKey === key) {
                    index = mid
                    break
                } else {
                    // Same hash but another object: scan the neighbours sharing this hash
                    var before = mid - 1
                    // Walks left only while hashes match. Sorting keeps equal hashes together, so
                    // the first different hash ends the run.
                    while (before >= 0) {
                        val other = keys[before]
                        if (other === key) {
                            index = before
                            break@search
                        }
                        if (System.identityHashCode(other) != keyHash) {
                            break
                        }
                        before--
                    }

                    // Walks right the same way; on leaving the loop, after is one past the last
                    // equal-hash entry.
                    var after = mid + 1
                    while (after < size) {
                        val other = keys[after]
                        if (other === key) {
                            index = after
                            break@search
                        }
                        if (System.identityHashCode(other) != keyHash) {
                            break
                        }
                        after++
                    }

                    // A key not found among its equal-hash entries is inserted just after that
                    // run; a run ending at 4 gives after = 5 and index -6.
                    index = -(after + 1)
                    break
                }
            }

            if (index >= 0) {
                val oldVal = values[index]
                values[index] = value
                return oldVal
            }
        }

        // Decodes the insertion point: -6 becomes 5, and -1 becomes 0.
        val insertIndex = -(index + 1)

        // When full, capacity doubles, for example from 4 to 8.
        if (size == keys.size) {
            val expK = arrayOfNulls<Any>(keys.size * 2)
            val expV = IntArray(keys.size * 2)

            // The tail goes one slot right and the head stays in place, leaving a free slot at
            // insertIndex in the new arrays.
            keys.copyInto(expK, insertIndex + 1, insertIndex, size)
            values.copyInto(expV, insertIndex + 1, insertIndex, size)

            keys.copyInto(expK, endIndex = insertIndex)
            values.copyInto(expV, endIndex = insertIndex)

            keys = expK
            values = expV
        } else {
            // copyInto handles overlapping ranges within one array, so the right shift does not
            // overwrite entries still to be moved.
            keys.copyInto(keys, insertIndex + 1, insertIndex, size)
            values.copyInto(values, insertIndex + 1, insertIndex, size)
        }

        keys[insertIndex] = key
        values[insertIndex] = value
        size++

        return -1
    }
}
