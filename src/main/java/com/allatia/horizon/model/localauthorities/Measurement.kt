/*
 * Serializable whole-number amount with a unit, defaulting to zero grams.
 */
package com.allatia.horizon.model.localauthorities

import java.io.Serializable

data class Measurement(
    val quantity: Int = 0,
    val unit: MeasurementUnit = MeasurementUnit.g,
): Serializable
