package com.allatia.horizon.model.packaging

import androidx.annotation.Keep

import java.io.Serializable

/**
 * A representation of disposed packaging, optionally given to a collection point
 */
@Keep
data class DisposedPackaging(
	var disposeAction: PackagingAction? = null,
	var packaging: Packaging? = null,
	val collectionPointId: String? = null
) : Serializable
