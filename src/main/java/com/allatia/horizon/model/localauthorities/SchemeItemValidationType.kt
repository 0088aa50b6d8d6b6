/*
 * The three kinds of check that SchemeItemValidations dispatches on.
 */
package com.allatia.horizon.model.localauthorities

enum class SchemeItemValidationType {
    measurement,
    measurementRange,
    brand
}
