/*
 * Analytics events the join-group screen logs for select, close and success.
 */
package app.joingroup

enum class JoinGroupEvent {
    JOIN_GROUP_SELECTED,
    JOIN_GROUP_CLOSED,
    JOIN_GROUP_SUCCEEDED,
}
