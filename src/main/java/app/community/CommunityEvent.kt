/*
 * Names the tap actions the community screen can report.
 */
package app.community

enum class CommunityEvent {
    CHALLENGE_CARD_TAPPED,
    ADD_LOCAL_AUTHORITY_TAPPED,
    VIEW_LOCAL_AUTHORITY_TAPPED,
    VIEW_CUSTOM_SCHEME_TAPPED,
    GROUP_CARD_TAPPED,
    ADD_GROUP_CARD_TAPPED,
}
