/*
 * Gson-mapped error body holding a nullable status number and message.
 */
package com.allatia.horizon.model.network

import com.google.gson.annotations.SerializedName

data class APIError(
    @SerializedName("status") val status: Int?,
    @SerializedName("error") val error: String?
)
