/*
 * Holds one user's own record of a scanned product, copied from a shared Product with a freshly
 * generated id plus the user and local authority. Both secondary constructors fill the product
 * fields the same way and differ only in where the disposed packaging comes from.
 * packagingToReturn later reads that packaging list to pick out the collection-point items.
 */
package com.allatia.horizon.model.product

import androidx.annotation.Keep
import app.main.AutoIdGenerator
import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude
import com.allatia.horizon.model.packaging.DisposedPackaging
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.packaging.PackagingAction
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor for Firestore
 * deserialization.
 */
@Keep
data class UserProduct(
    val id: String = "",
    val productId: String = "",
    val userId: String = "",
    override val barcode: String = "",
    override val name: String = "",
    override val imageURL: String? = null,
    override val imageURLThumbnail: String? = null,
    val createdTimestamp: Timestamp? = null,
    val storageCategorySuggestion: StorageCategory? = null,
    val storageCategory: StorageCategory? = null,
    val localAuthority: String? = null,
    var disposedPackaging: List<DisposedPackaging>? = null,
    val groupIds: List<String>? = null,
    val challengeIds: List<String>? = null,
) : Serializable, Productable {
    /**
     * Each call generates a new id; createdTimestamp, storageCategory, groupIds and challengeIds
     * stay null.
     */
    constructor(product: Product, userId: String, localAuthority: String?) : this(
        AutoIdGenerator.generateAutoId(),
        product.id,
        userId,
        product.barcode,
        product.name,
        product.imageURL,
        product.imageURLThumbnail,
        storageCategorySuggestion = product.storageCategorySuggestion,
        localAuthority = localAuthority,
        disposedPackaging = product.packaging?.map {
            // Only packaging is set, so each entry starts with DisposedPackaging's default action;
            // a null product packaging list stays null.
            DisposedPackaging(packaging = it)
        },
    )

    /**
     * Used when the caller already has disposal choices, so the list is taken as given and is
     * never null.
     */
    constructor(
        product: Product,
        userId: String,
        localAuthority: String?,
        disposedPackaging: List<DisposedPackaging>,
    ) : this(
        AutoIdGenerator.generateAutoId(),
        product.id,
        userId,
        product.barcode,
        product.name,
        product.imageURL,
        product.imageURLThumbnail,
        storageCategorySuggestion = product.storageCategorySuggestion,
        localAuthority = localAuthority,
        disposedPackaging = disposedPackaging,
    )

    // Packaging that is to be recycled at a collection point
    @Exclude
    fun packagingToReturn(): List<Packaging> = disposedPackaging?.filter {
        // A null list yields an empty list; e.g. three entries, two marked for collection and one
        // of those with null packaging, return one Packaging.
        it.disposeAction == PackagingAction.recycleAtCollectionPoint
    }?.map { it.packaging }?.filterNotNull() ?: listOf()
}
