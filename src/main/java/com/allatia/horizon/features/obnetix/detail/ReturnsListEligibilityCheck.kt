/*
 * Decides, when invoked, whether the user may open the returns list for a collection point. The
 * checks run in a fixed order and stop at the first failure, which posts an error and tracks a
 * matching event. Only when every check passes does it call onEligible with the point's id.
 */
package com.allatia.horizon.features.obnetix.detail

import app.collectionpoint.CollectionPointDetailViewModel
import app.collectionpoint.CollectionPointError
import app.collectionpoint.CollectionPointEvent

class ReturnsListEligibilityCheck(
    val viewModel: CollectionPointDetailViewModel,
    val onEligible: (DetailEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        when {
            // Runs before null filtering, so a list holding only nulls passes this check and then
            // fails the next one.
            viewModel.products.isEmpty() -> {
                viewModel.error.postValue(CollectionPointError.NO_PENDING_ITEMS)
                viewModel.trackEvent(CollectionPointEvent.NO_PENDING_ITEMS_ALERT_SHOWED, null)
            }

            // Flattens packaging from non-null products and keeps the materials the point's scheme
            // accepts; for example, glass and plastic against a plastic-only scheme give [false,
            // true], leaving one match. A missing point or scheme counts as not accepted.
            viewModel.products.filterNotNull().flatMap { it.packagingToReturn() }
                .map {
                    viewModel.collectionPoint.value?.scheme?.isMaterialAcccepted(it.resolvedMaterial)
                        ?: false
                }
                .filter { it }
                .isEmpty() -> {

                viewModel.error.postValue(CollectionPointError.COLLECTION_POINT_INELIGIBLE)
                viewModel.trackEvent(CollectionPointEvent.NO_ITEMS_ACCEPTED_ALERT_SHOWED, null)
            }

            else -> {
                val distanceMeters = viewModel.distanceMeters.value
                when {
                    distanceMeters == null -> {
                        viewModel.error.postValue(CollectionPointError.NO_LOCATION)
                        viewModel.trackEvent(CollectionPointEvent.NO_LOCATION_ALERT_SHOWED, null)
                    }

                    // The limit is inclusive: 150 metres passes and 151 fails.
                    distanceMeters > 150 -> {
                        viewModel.error.postValue(CollectionPointError.COLLECTION_POINT_DISTANCE)
                        viewModel.trackEvent(CollectionPointEvent.TOO_FAR_ALERT_SHOWED, null)
                    }

                    else -> {
                        onEligible(DetailEvent.DidTapReturnItems(viewModel.collectionPointId))
                        viewModel.trackEvent(CollectionPointEvent.RETURNS_LIST_SELECTED, null)
                    }
                }
            }
        }
    }
}
