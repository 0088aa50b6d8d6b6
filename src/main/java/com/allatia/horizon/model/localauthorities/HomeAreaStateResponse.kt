/*
 * An immutable, Java-Serializable response describing a home area: local authority ids, selected
 * scheme ids, flags for what was set, group ids and coins awarded; only deviceId is optional.
 */
package com.allatia.horizon.model.localauthorities

import java.io.Serializable

data class HomeAreaStateResponse(
    val localAuthorityDisplayName: String?,
    val localAuthorityId: String?,
    val customLocalAuthorityId: String?,
    val selneRexIds: List<String>,
    val foodWasteSchemeId: String?,
    val didSetSelneRex: Boolean,
    val didSetCustomScheme: Boolean,
    val didSetFoodWasteScheme: Boolean,
    val groupIdsSet: List<String>,
    val coinsAwarded: Int,
    val deviceId: String? = null
) : Serializable
