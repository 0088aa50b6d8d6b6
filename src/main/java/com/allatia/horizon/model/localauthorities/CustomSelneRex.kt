/*
 * Holds a custom scheme that Firestore maps from its documents and Android can pass between
 * components as a Parcel. Most of the scheme logic comes from the Scheme interface's default
 * members; the overrides here call straight through to them and are marked @Exclude so Firestore's
 * mapper skips them. writeToParcel and CREATOR.createFromParcel form one byte layout. Every field
 * is written and read in the same order, and nested PackagingItem and BinType records are written
 * by their own writeToParcel and read back by their CREATORs. A change to one side must be
 * mirrored on the other.
 */
package com.allatia.horizon.model.localauthorities

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import com.allatia.horizon.model.packaging.Packaging
import java.util.UUID

data class CustomSelneRex(override val id: String = UUID.randomUUID().toString().uppercase(),
                                 override val schemeItems: List<PackagingItem> = listOf(),
                                 override val schemeName: String = "",
                                 override val binTypes: List<BinType>? = null,
                                 override val localAuthorityId: String? = null,
                                 override val localAuthorityName: String? = null,
                                 @get:PropertyName("isCustomSchemeVerified")
                                 val isCustomSchemeVerified: Boolean? = null,
                                 val createdTimestamp: Timestamp? = null) : Scheme, Parcelable {

    /**
     * Copies every field of customSelneRex, including its id, but swaps in mutatedSchemeItems.
     */
    constructor(customSelneRex: CustomSelneRex, mutatedSchemeItems: List<PackagingItem>)
            : this(
        customSelneRex.id,
        mutatedSchemeItems,
        customSelneRex.schemeName,
        customSelneRex.binTypes,
        customSelneRex.localAuthorityId,
        customSelneRex.localAuthorityName,
        customSelneRex.isCustomSchemeVerified,
        customSelneRex.createdTimestamp)

    override val categories: List<SchemeCategory>
        get() = super.categories

    @Exclude
    override fun isPlasticFilm(packaging: Packaging): Boolean {
        return super.isPlasticFilm(packaging)
    }

    @Exclude
    override fun isValidSelneRex(packaging: Packaging, brands: List<String>?): Boolean {
        return super.isValidSelneRex(packaging = packaging, brands = brands)
    }

    @Exclude
    override fun isValidCollectionPointScheme(packaging: Packaging): Boolean {
        return super.isValidCollectionPointScheme(packaging)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The list is non-null, so only a count precedes the items, and the reader loops that many
        // times.
        out.writeInt(schemeItems.size)
        schemeItems.forEach { it.writeToParcel(out,flags) }
        out.writeString(schemeName)
        // Nullable fields get a 0/1 presence flag first: null writes just 0, while a two-entry
        // list writes 1, then 2, then both entries.
        if (binTypes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(binTypes.size)
            binTypes.forEach { it.writeToParcel(out,flags) }
        }
        out.writeString(localAuthorityId)
        out.writeString(localAuthorityName)
        // In the same way, null writes 0, false writes 1 then 0, and true writes 1 then 1.
        if (isCustomSchemeVerified == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isCustomSchemeVerified) 1 else 0)
        }
        // writeParcelable accepts null and records the class, which is why the reader passes a
        // class loader.
        out.writeParcelable(createdTimestamp, flags)
    }

    companion object CREATOR : Parcelable.Creator<CustomSelneRex> {
        override fun createFromParcel(parcel: Parcel): CustomSelneRex {

            // The !! holds because id is a non-null String and is always written first; reading
            // out of order would throw or misread.
            val id = parcel.readString()!!
            
            val schemeItems = ArrayList<PackagingItem>()
            val schemeItemsCount = parcel.readInt()
            for (i in 0 until schemeItemsCount) {
                schemeItems.add(PackagingItem.CREATOR.createFromParcel(parcel))
            }
            
            val schemeName = parcel.readString()!!
            
            var binTypes: ArrayList<BinType>? = null
            if (parcel.readInt() != 0) {
                binTypes = ArrayList()
                val binTypesCount = parcel.readInt()
                for (i in 0 until binTypesCount) {
                    binTypes.add(BinType.CREATOR.createFromParcel(parcel))
                }
            }

            val localAuthorityId = parcel.readString()
            val localAuthorityName = parcel.readString()

            var isCustomSchemeVerified: Boolean? = null
            if (parcel.readInt() != 0) {
                isCustomSchemeVerified = parcel.readInt() != 0
            }

            val createdTimestamp = parcel.readParcelable<Timestamp>(CustomSelneRex::class.java.classLoader)
            
            return CustomSelneRex(
                id,
                schemeItems,
                schemeName,
                binTypes,
                localAuthorityId,
                localAuthorityName,
                isCustomSchemeVerified,
                createdTimestamp
            )
        }

        override fun newArray(size: Int): Array<CustomSelneRex?> {
            return arrayOfNulls(size)
        }
    }
}
