/*
 * Names the home screen's taps and selections, including pending returns chosen from a prompt.
 */
package app.home

internal enum class HomeTapEvent {
    RECYCLING_STATS_TAPPED,
    CONTACT_US_SELECTED,
    REGISTER_SELECTED,
    ARTICLE_SELECTED,
    STORY_SELECTED,
    SHORT_MESSAGE_SELECTED,
    PENDING_RETURNS_SELECTED_FROM_PROMPT,
}
