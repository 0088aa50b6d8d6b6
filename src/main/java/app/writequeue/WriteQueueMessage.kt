/*
 * Pairs an integer type with an optional analytics event. Equality compares both fields, the hash
 * uses the type's mapped ordinal, and the string shows the type's name.
 */
package app.writequeue

import analytics.event.AnalyticsEvent
import androidx.fragment.app.w0_2
import enums.EnumOrdinals
import unnamed.EnumNames

data class WriteQueueMessage(
    val type: Int,
    val event: AnalyticsEvent?
) {
    init {
        // validates the type argument
        w0_2.i(type, "type")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WriteQueueMessage) return false
        if (type != other.type) return false
        if (event != other.event) return false
        return true
    }

    /**
     * A null event adds 0, so messages with equal types and no event hash alike.
     */
    override fun hashCode(): Int =
        EnumOrdinals.ordinal(type) * 31 + (event?.hashCode() ?: 0)

    override fun toString(): String =
        "WriteQueueMessage(type=" + EnumNames.writeQueueTypeName(type) + ", event=" + event + ")"
}
