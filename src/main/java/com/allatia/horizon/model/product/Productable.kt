/*
 * Shared shape of product types, with a derived thumbnail URL.
 */
package com.allatia.horizon.model.product

interface Productable {

    val name: String
    val barcode: String
    val imageURL: String?
    val imageURLThumbnail: String?

    val preferredThumbnailImageURL: String? get() {
        // An empty or null thumbnail falls back to imageURL, which may itself be null.
        return if (imageURLThumbnail?.isNotEmpty() == true) {
            imageURLThumbnail
        } else {
            imageURL
        }
    }
}
