/*
 * Copies an identity into mutable fields, lets callers change them or apply property operations,
 * and builds a new identity only on commit. Nothing reaches the store until commit runs.
 */
package analytics.core

class IdentityEditor(identity: Identity, val store: IdentityStore) {
    var userId: String? = identity.userId
    var deviceId: String? = identity.deviceId
    var userProperties: Map<String, Any> = identity.userProperties

    fun commit() {
        val identity = Identity(
            userId,
            deviceId,
            userProperties
        )
        store.setIdentity(identity)
    }

    fun applyOperations(operations: HashMap<String, Map<String, Any>>): IdentityEditor {
        // Edits a copy, so the old properties map is left untouched.
        val map = this.userProperties.toMutableMap()
        operations.forEach {
            // Keys run in HashMap order: with $set and then $clearAll the map ends empty, and in
            // the reverse order the set values stay. Other keys are ignored.
            when(it.key) {
                "\$set" -> map.putAll(it.value)
                "\$unset" -> it.value.entries.forEach { e -> map.remove(e.key) }
                "\$clearAll" -> map.clear()
            }
        }
        this.userProperties = map
        return this
    }
}
