/*
 * Lists group invite states, each paired with the string value stored for it.
 */
package com.allatia.horizon.model.groups

enum class InviteStatus(val rawValue: String) {
    CREATED("created"), AWAITING_SIGNUP("awaiting-signup"),
    RECEIVED("received"), ACCEPTED("accepted"),
    DECLINED("declined"), AUTHORISED("authorised"),
    ERROR("error")
}
