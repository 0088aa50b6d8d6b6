/*
 * Events the collection point detail screen sends: close, or return items.
 */
package com.allatia.horizon.features.obnetix.detail

sealed class DetailEvent {

    object Close : DetailEvent()

    data class DidTapReturnItems(val collectionPointId: String) : DetailEvent()

}
