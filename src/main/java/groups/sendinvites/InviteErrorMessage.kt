/*
 * Fixed English error texts for the invite flow, each constant carrying its string in the message
 * property.
 */
package groups.sendinvites

enum class InviteErrorMessage(val message: String) {
    MESSAGE_EMPTY("Please enter a message"),
    USER_DETAILS_NOT_SET("Your user details are not set, please enter them now."),
    INVITE_NOT_SENT("There has been an error sending your invites. Please try again."),
    GENERATE_FAILED("There is an error generating your invites. Please go back and try again.")
}
