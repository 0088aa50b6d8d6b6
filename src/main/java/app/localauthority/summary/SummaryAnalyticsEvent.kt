package app.localauthority.summary

/** Analytics events tracked on the local authority summary screen. */
enum class SummaryAnalyticsEvent {
    /**
     * Records the error case of a missing local authority id; the other entries record user taps.
     */
    LIFECYCLE_ERROR_LOCAL_AUTH_ID_NULL,
    TAPPED_EXIT_BUTTON,
    TAPPED_NEED_HELP_BUTTON,
    TAPPED_CHANGE_AREA_BUTTON,
    EXPANDED_OPTIONS_MENU,
    TAPPED_FOOD_WASTE_HELP_BUTTON,
    TAPPED_STATS_TAB,
    TAPPED_RECYCLING_TAB,
    TAPPED_FOOD_WASTE_TAB,
    TAPPED_INVITE_BUTTON,
    TAPPED_SCHEME_ITEM_DETAIL,
}
