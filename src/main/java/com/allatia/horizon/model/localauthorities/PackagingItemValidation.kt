/*
 * Describes one validation rule for a packaging item: its type plus optional allowed values or
 * measurements. It is Serializable so it can be written into a Parcel.
 */
package com.allatia.horizon.model.localauthorities

import java.io.Serializable

data class PackagingItemValidation(
    val type: SchemeItemValidationType = SchemeItemValidationType.measurement,
    val allowedValues: List<String>? = null,
    val allowedMeasurements: List<Measurement>? = null
): Serializable
