/*
 * Exception with an optional numeric code that can be resolved to a named error case.
 */
package com.allatia.horizon.model.network

class HorizonFunctionsException constructor(
    message: String? = null,
    cause: Throwable? = null,
    val code: Int? = null
) : Exception(message, cause) {
    /**
     * Cause-only form, so code stays null and the lookup gives null.
     */
    constructor(cause: Throwable) : this(message = null, cause = cause, code = null)

    fun horizonFunctionsErrorCode() = HorizonFunctionsErrorCode.fromInt(code)
}
