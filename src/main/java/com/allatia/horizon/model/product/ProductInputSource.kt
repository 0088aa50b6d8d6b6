/*
 * Names where product data came from, each source carrying a short stored code.
 */
package com.allatia.horizon.model.product

enum class ProductInputSource(val value: String) {
    USER_INPUT("HORIZON"),
    OPEN_FOOD_FACTS("OFF");

    companion object {
        /**
         * Exact match on the code, e.g. "OFF" gives OPEN_FOOD_FACTS; anything else gives null.
         */
        fun fromValue(value: String): ProductInputSource? {
            for (e in values()) {
                if (e.value == value) {
                    return e
                }
            }
            return null
        }
    }
}
