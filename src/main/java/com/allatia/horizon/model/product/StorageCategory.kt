/*
 * Enumerates the three places where a product can be stored.
 */
package com.allatia.horizon.model.product

enum class StorageCategory {
    cupboard,
    fridge,
    freezer
}
