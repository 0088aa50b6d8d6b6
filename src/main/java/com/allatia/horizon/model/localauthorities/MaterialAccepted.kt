/*
 * Pairs a material with a flag; equality compares both fields, which isMaterialAcccepted relies
 * on.
 */
package com.allatia.horizon.model.localauthorities

import com.allatia.horizon.model.packaging.Material

data class MaterialAccepted(
    val material: Material,
    var accepted: Boolean
)
