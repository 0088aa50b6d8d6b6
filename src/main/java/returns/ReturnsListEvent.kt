/*
 * Models the actions the returns list screen sends out: leaving, returning selected products, and
 * asking for help. TapExit is a single object. The two events that carry data compare and hash by
 * their one field, so events with equal payloads are equal.
 */
package returns

import com.allatia.horizon.model.product.UserProduct

sealed class ReturnsListEvent {
    object TapExit : ReturnsListEvent()
    /**
     * Equality follows List equals, so two events match only when they hold equal products in the
     * same order.
     */
    class TapReturn(val items: List<UserProduct>) : ReturnsListEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is TapReturn) return false

            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            return items.hashCode()
        }

        override fun toString(): String {
            return "DidTapReturnItems(items=$items)"
        }
    }

    class TapHelp(val userId: String?) : ReturnsListEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is TapHelp) return false

            if (userId != other.userId) return false

            return true
        }

        override fun hashCode(): Int {
            // A null userId hashes to 0, which agrees with equals treating two null ids as equal.
            return userId?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "DidTapHelpUpdateReturnsList(userId=$userId)"
        }
    }
}
