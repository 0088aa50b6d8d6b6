/*
 * Result of a network call: a success value, an error with optional code and APIError body, or
 * NetworkError.
 */
package com.allatia.horizon.model.network

sealed class NetworkResponse<out T> {
    data class Success<out T>(val value: T) : NetworkResponse<T>()
    data class GenericError(val code: Int? = null, val error: APIError? = null) :
        NetworkResponse<Nothing>()

    object NetworkError : NetworkResponse<Nothing>()
}
