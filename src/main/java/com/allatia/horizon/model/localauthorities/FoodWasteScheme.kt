/*
 * Holds one food-waste scheme and carries it between Android components as a Parcel. The
 * hand-written Creator reads fields in exactly the order writeToParcel writes them, so both
 * methods must change together. The nullable bin-type list is written with a 0/1 presence flag
 * ahead of its count. The overridden scheme checks only delegate to the Scheme defaults and carry
 * Firestore's @Exclude annotation.
 */
package com.allatia.horizon.model.localauthorities

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.Exclude
import com.allatia.horizon.model.packaging.Packaging
import java.util.UUID

data class FoodWasteScheme(
    override val id: String = UUID.randomUUID().toString().uppercase(),
    override val schemeItems: List<FoodItem> = emptyList(),
    override val schemeName: String = "",
    override val binTypes: List<BinType>? = null,
    override val localAuthorityId: String? = null,
    override val localAuthorityName: String? = null,
    val compostingType: CompostingType = CompostingType.homeCollectionAnaerobic
): Scheme, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FoodWasteScheme> = Creator()

    }

    class Creator : Parcelable.Creator<FoodWasteScheme> {
        override fun createFromParcel(parcel: Parcel): FoodWasteScheme {
            // Reads must follow writeToParcel's order. One misplaced read shifts every later
            // field. The !! on id and schemeName throws if a null string was written there.
            return FoodWasteScheme(
                id = parcel.readString()!!,
                schemeItems = mutableListOf<FoodItem>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(FoodItem.CREATOR.createFromParcel(parcel))
                    }
                },
                schemeName = parcel.readString()!!,
                binTypes = parcel.let {
                    // A flag of 0 gives null. Otherwise a count and that many BinType records
                    // follow, so two bin types arrive as 1, 2, then two records.
                    if (it.readInt() == 0) {
                        null
                    } else {
                        mutableListOf<BinType>().apply {
                            val size = parcel.readInt()
                            for (i in 0 until size) {
                                add(BinType.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                },
                localAuthorityId = parcel.readString(),
                localAuthorityName = parcel.readString(),
                compostingType = CompostingType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<FoodWasteScheme?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    @Exclude
    override fun isPlasticFilm(packaging: Packaging) = super.isPlasticFilm(packaging)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(schemeItems.size)

        schemeItems.forEach {
            it.writeToParcel(out, flags)
        }

        out.writeString(schemeName)

        // Writes 0 for null, or 1 then the size, so an empty list (1, 0) stays distinct from null
        // after unparcelling.
        binTypes.apply {
            if (this == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(this.size)
                this.forEach {
                    it.writeToParcel(out, flags)
                }
            }
        }

        out.writeString(localAuthorityId)
        out.writeString(localAuthorityName)
        // Written by name rather than ordinal, so renaming a constant breaks reading older
        // parcels.
        out.writeString(compostingType.name)


    }

    @Exclude
    override fun isValidSelneRex(
        packaging: Packaging,
        collectedAt: List<String>?
    ) = super.isValidSelneRex(packaging, collectedAt)

    @Exclude
    override fun isValidCollectionPointScheme(packaging: Packaging) = super.isValidCollectionPointScheme(packaging)

}
