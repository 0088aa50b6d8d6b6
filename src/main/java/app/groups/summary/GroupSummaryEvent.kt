/*
 * Tap and lifecycle-error events reported through GroupSummaryViewModel.trackEvent.
 */
package app.groups.summary

enum class GroupSummaryEvent {
    TAPPED_EXIT_BUTTON,
    TAPPED_NEED_HELP_BUTTON,
    TAPPED_INVITES_BUTTON,
    LIFECYCLE_ERROR_GROUP_ID_NULL,
    TAPPED_STATS_TAB,
    TAPPED_MEMBERS_TAB
}
