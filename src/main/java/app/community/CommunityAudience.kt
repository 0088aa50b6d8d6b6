/*
 * Pairs each audience with a subject phrase; only USER uses "You've".
 */
package app.community

enum class CommunityAudience(val subjectPhrase: String) {
    USER("You've"),
    LOCAL_AUTHORITY("We've"),
    ALL("We've"),
    GROUP("We've")
}
