/*
 * Holds one group of scheme items under a category key, as built by Scheme.categories, and writes
 * itself to an Android Parcel by hand. The parcel layout is the category string, the item count,
 * then each item as a Parcelable. CREATOR reads the same fields in the same order, so writer and
 * reader must change together.
 */
package com.allatia.horizon.model.localauthorities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import firestore.flow.splitCamelCase

@Keep
data class SchemeCategory(
    val categoryType: String = "all",
    val items: List<SchemeItem> = emptyList()
) : Parcelable {

    /**
     * Recomputed from categoryType with splitCamelCase on each access; it is never stored or
     * parcelled.
     */
    val categoryDisplayName: String get() {
        return categoryType.splitCamelCase()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryType)
        // The count comes first so the reader knows how many parcelables to read back.
        parcel.writeInt(items.size)
        for (eachItem in items) {
            parcel.writeParcelable(eachItem, flags)
        }
    }

    override fun describeContents(): Int = 0

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SchemeCategory> = object : Parcelable.Creator<SchemeCategory> {
            override fun createFromParcel(parcel: Parcel): SchemeCategory? {
                val categoryType = parcel.readString()
                val itemCount = parcel.readInt()
                val items = mutableListOf<SchemeItem?>()

                for (i in 0 until itemCount) {
                    // This class's loader is used to resolve each item's concrete Parcelable type.
                    val readTypeItem: SchemeItem? = parcel.readParcelable(SchemeCategory::class.java.classLoader)
                    items.add(readTypeItem)
                }

                return SchemeCategory(categoryType!!, items as List<SchemeItem>)
            }

            override fun newArray(size: Int): Array<SchemeCategory?> {
                return arrayOfNulls(size)
            }
        }
    }

}
