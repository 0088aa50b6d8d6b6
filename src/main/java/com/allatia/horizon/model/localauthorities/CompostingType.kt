/*
 * Enumerates three composting modes as plain constants with no data.
 */
package com.allatia.horizon.model.localauthorities

enum class CompostingType {
    homeCollectionAnaerobic,
    homeCompostAerobic,
    homeCompostAnaerobic
}
