/*
 * Shape shared by scheme entries: a category key, display text and icon, and whether the scheme
 * accepts it.
 */
package com.allatia.horizon.model.localauthorities

import android.os.Parcelable

import firestore.flow.splitCamelCase

interface SchemeItem : Parcelable {
    val category: String

    val categoryDisplayName: String
        get() {
            return category.splitCamelCase()
        }

    val title: String
    val description: String?
    val tips: String?
    val iconImageURL: String?
    val isAccepted: Boolean
}
