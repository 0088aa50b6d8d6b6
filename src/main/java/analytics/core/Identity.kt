/*
 * Snapshot of user id, device id and user properties, with null ids and no properties by default.
 */
package analytics.core

data class Identity(
    val userId: String? = null,
    val deviceId: String? = null,
    val userProperties: Map<String, Any> = emptyMap()
)
