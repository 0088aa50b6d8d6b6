/*
 * Checks a packaging against one scheme item, in two stages used by Scheme. First, packaging ids
 * built from the material and container must match. Second, doesMatchAllSchemeValidations requires
 * every validation to pass. Each validation goes by type to a private check: exact measurement,
 * measurement within a range, or brand. A null measurement, null brands or a null allowed list
 * makes that check fail rather than be skipped. Everything sits in the companion object and keeps
 * no state.
 */
package com.allatia.horizon.model.localauthorities

import com.allatia.horizon.model.packaging.Packaging

class SchemeItemValidations {
    companion object {
        fun doesMatchAllSchemeValidations(
            measurement: Measurement?,
            brands: List<String>?,
            validations: List<PackagingItemValidation>
        ): Boolean {
            // An empty list passes, the same as having no validations.
            if (validations.isEmpty()) return true
            // Holds one result per validation, where true means that validation passed. The when
            // covers every enum value, so a new validation type needs a branch here.
            val nonMatchingValidations = validations
                .map { children ->
                    when (children.type) {
                        SchemeItemValidationType.measurement -> {
                            return@map validateMeasurementContainedInAllowedValues(
                                children,
                                measurement
                            )
                        }

                        SchemeItemValidationType.brand -> {
                            return@map validateTheBrandIsContainedInAllowedValues(
                                children,
                                brands
                            )
                        }

                        SchemeItemValidationType.measurementRange -> {
                            return@map validateMeasurementRangeIsAllowed(
                                children,
                                measurement
                            )
                        }
                    }
                }

            // A single failing validation fails the whole item.
            if (nonMatchingValidations.any { !it }) {
                return false
            }

            return true
        }

        private fun validateMeasurementRangeIsAllowed(
            children: PackagingItemValidation,
            measurement: Measurement?
        ): Boolean {
            if (measurement == null) return false
            if (children.allowedMeasurements == null) return false
            val allowedMeasurementComparisons = children.allowedMeasurements!!

            // Only allowed measurements in the packaging's unit count, and the range runs
            // inclusively from their smallest to their largest quantity. For example, allowed 330
            // and 500 in the packaging's unit plus 1 in another unit, with packaging 440, gives a
            // range of 330..500, so the check passes.
            val onlyMatchingUnits =
                allowedMeasurementComparisons.filter { it.unit == measurement.unit }
            val quantityToMatchList = onlyMatchingUnits.map { it.quantity }
            val listSorted: List<Int> =
                if (quantityToMatchList.size > 1) quantityToMatchList.sorted()
                else quantityToMatchList

            val minValue = listSorted.minOrNull()
            val maxValue = listSorted.maxOrNull()

            // Both are null when no allowed measurement shares the packaging's unit, and then the
            // check fails.
            if (minValue == null || maxValue == null) return false

            if (measurement.quantity in minValue..maxValue) return true

            return false
        }

        private fun validateMeasurementContainedInAllowedValues(
            children: PackagingItemValidation,
            measurement: Measurement?
        ): Boolean {
            if (measurement == null) return false
            if (children.allowedMeasurements == null) return false

            // Passes when any allowed entry matches both unit and quantity; an empty allowed list
            // gives false.
            return children.allowedMeasurements!!.map {
                (it.unit == measurement.unit) &&
                        it.quantity == measurement.quantity
            }.any { it }
        }

        private fun validateTheBrandIsContainedInAllowedValues(
            children: PackagingItemValidation,
            brands: List<String>?
        ): Boolean {
            // A missing or empty list on either side fails the check.
            if (brands == null) return false
            if (children.allowedValues == null) return false
            if (brands.isEmpty()) return false
            if (children.allowedValues.isEmpty()) return false

            // Both sides are lowercased, so the match ignores case: allowed ["Foo"] and brands
            // ["FOO", "Bar"] match.
            val copyOfBrands = children.allowedValues.map { it.lowercase() }
            val matchList = copyOfBrands.filter { brands.map { x -> x.lowercase() }.contains(it) }.toList()

            if (matchList.firstOrNull() != null) return true

            return false

        }

        // Matches the packaging's exact "material-container" id or its material's "-all" id
        fun hasMatchingCompositePackagingOrAll(
            packaging: Packaging,
            acceptedSchemeItem: PackagingItem
        ): Boolean {
            // If material renders as glass and container as bottle, these are "glass-bottle" and
            // "glass-all".
            val containerMaterial = "${(packaging.material)}-${packaging.container}"
            val containerMaterialAll = "${packaging.material}-all"

            val hasExactMaterialContainer: Boolean =
                acceptedSchemeItem.packagingIds.contains(containerMaterial)
            val hasAllMaterialContainerIds: Boolean =
                acceptedSchemeItem.packagingIds.contains(containerMaterialAll)

            return hasExactMaterialContainer || hasAllMaterialContainerIds
        }

    }
}
