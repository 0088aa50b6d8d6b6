package com.allatia.horizon.model.network

import json.JsonName

/**
 * Both fields are nullable, so callers must handle a missing status or error.
 */
data class APIError(
    @JsonName("status") val status: Int?,
    @JsonName("error") val error: String?
)
