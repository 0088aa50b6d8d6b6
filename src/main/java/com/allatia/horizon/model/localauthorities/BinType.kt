/*
 * BinType describes one kind of bin with a name, an optional image URL and optional notes. It
 * parcels these three strings in declaration order, and the nested Creator reads them back in the
 * same order.
 */
package com.allatia.horizon.model.localauthorities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BinType(
    val name: String = "",
    val imageUrl: String? = null, // Image url
    val notes: String? = null // Additional information
) : Parcelable {
    // Parcelable implementation
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(imageUrl)
        out.writeString(notes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BinType> = Creator()
    }

    class Creator : Parcelable.Creator<BinType> {
        override fun createFromParcel(parcel: Parcel): BinType {
            // name is always written non-null, so the first read is asserted non-null; the
            // nullable fields pass through as read.
            return BinType(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BinType?> {
            return arrayOfNulls(size)
        }
    }
}
