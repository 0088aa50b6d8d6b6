/*
 * Serializable wrapper around a list of PackagingItem values.
 */
package com.allatia.horizon.model.localauthorities

import java.io.Serializable

data class SchemeItemTemplateResponse(val schemeItems: List<PackagingItem>) : Serializable
