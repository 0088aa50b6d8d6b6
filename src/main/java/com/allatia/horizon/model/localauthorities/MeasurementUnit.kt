/*
 * Units a Measurement can carry: grams or millilitres, grams being the default.
 */
package com.allatia.horizon.model.localauthorities

enum class MeasurementUnit {
    g,
    ml;
}
