/*
 * Models a named scheme made of packaging items and optional bin types, optionally tied to a local
 * authority, and makes it Parcelable. writeToParcel writes each packaging item and bin type inline
 * through its own writeToParcel. createFromParcel reads them back in the same order through their
 * CREATOR objects, so both methods must be changed together.
 */
package com.allatia.horizon.model.localauthorities

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class SelneRex(
    override val id: String =  UUID.randomUUID().toString().uppercase(),
    override val schemeItems: List<PackagingItem> = emptyList(),
    override val schemeName: String = "",
    override val binTypes: List<BinType>? = null,
    override val localAuthorityId: String? = null,
    override val localAuthorityName: String? = null
): Parcelable, Scheme {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // Items are written with no null flag or class name, only a count followed by each item's
        // fields. For example, two items write 2 and then both items back to back.
        out.writeInt(schemeItems.size)
        schemeItems.forEach { item ->
            item.writeToParcel(out, flags)
        }
        out.writeString(schemeName)
        // Uses the same flag layout as PackagingItem.validations: 0 for null, otherwise 1, then
        // the size, then each bin type.
        if (binTypes != null) {
            out.writeInt(1)
            out.writeInt(binTypes.size)
            binTypes.forEach { binType ->
                binType.writeToParcel(out, flags)
            }
        } else {
            out.writeInt(0)
        }
        out.writeString(localAuthorityId)
        out.writeString(localAuthorityName)
    }

    class Creator : Parcelable.Creator<SelneRex> {
        override fun createFromParcel(parcel: Parcel): SelneRex {
            val id = parcel.readString()!!
            // Reads the count, then builds exactly that many items by calling the creator
            // directly, which matches the inline writes.
            val schemeItems = mutableListOf<PackagingItem>().apply {
                val size = parcel.readInt()
                repeat(size) {
                    add(PackagingItem.CREATOR.createFromParcel(parcel))
                }
            }
            val schemeName = parcel.readString()!!

            // Handle nullable list
            val binTypes = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<BinType>(size)
                for (i in 0 until size) {
                    list.add(BinType.CREATOR.createFromParcel(parcel))
                }
                list
            } else {
                null
            }
            val localAuthorityId = parcel.readString()
            val localAuthorityName = parcel.readString()

            return SelneRex(id, schemeItems, schemeName, binTypes, localAuthorityId, localAuthorityName)
        }

        override fun newArray(size: Int): Array<SelneRex?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelneRex> = Creator()
    }
}
