package com.allatia.horizon.features.obnetix.detail

/**
 * Events the collection-point detail screen sends to DetailEventHandler.
 */
sealed class DetailEvent {
    object Close : DetailEvent()
    data class DidTapReturnItems(val collectionPointId: String) : DetailEvent()
}
