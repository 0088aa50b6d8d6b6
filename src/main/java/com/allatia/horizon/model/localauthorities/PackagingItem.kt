/*
 * Holds one packaging entry of a scheme, with its acceptance state, packaging ids and optional
 * validation rules, so it can be read from Firestore and passed through a Parcel. writeToParcel
 * and Creator.createFromParcel must handle the fields in exactly the same order and encoding,
 * because a Parcel carries no field names. SelneRex depends on this: it writes each item inline
 * and reads it back through CREATOR. Every constructor parameter has a default, so Kotlin also
 * generates a no-argument constructor for Firestore to use.
 */
package com.allatia.horizon.model.localauthorities

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

/**
 * The getter annotation keeps the Firestore field name as isAccepted. Without it, Firestore maps a
 * boolean getter named isAccepted to a field called accepted.
 */
data class PackagingItem(
    override val title: String = "",
    override val category: String = "all",
    override val iconImageURL: String = "https://images.recycling-app.example/FrontendAssets/unknown.png",
    override val description: String? = null,
    override val tips: String? = null,
    @get:PropertyName("isAccepted")
    override val isAccepted: Boolean = false,
    val packagingIds: List<String> = emptyList(),
    val validations: List<PackagingItemValidation>? = null,
) : SchemeItem, Parcelable {

    // Copy of an item with a different acceptance state
    constructor(packagingItem: PackagingItem, accepted: Boolean): this(packagingItem.title, packagingItem.category,
        packagingItem.iconImageURL, packagingItem.description, packagingItem.tips, isAccepted = accepted,
        packagingItem.packagingIds,  packagingItem.validations )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(category)
        out.writeString(iconImageURL)
        out.writeString(description)
        out.writeString(tips)
        // Booleans are written as an int, 1 or 0. createFromParcel treats any non-zero int as
        // true.
        out.writeInt(if (isAccepted) 1 else 0)
        out.writeStringList(packagingIds)

        // Handle nullable list
        if (validations != null) {
            // Null and empty lists are kept distinct: null writes a single 0, while an empty list
            // writes 1 and then a size of 0.
            out.writeInt(1)
            out.writeInt(validations.size)
            // Each validation goes through Java serialization, which works because
            // PackagingItemValidation implements Serializable.
            validations.forEach { validation ->
                out.writeSerializable(validation)
            }
        } else {
            out.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<PackagingItem> {
        override fun createFromParcel(parcel: Parcel): PackagingItem {
            // These three strings come from non-null properties, so the !! holds for any parcel
            // produced by writeToParcel above.
            val title = parcel.readString()!!
            val category = parcel.readString()!!
            val iconImageURL = parcel.readString()!!
            val description = parcel.readString()
            val tips = parcel.readString()
            val isAccepted = parcel.readInt() != 0
            val packagingIds = parcel.createStringArrayList()!!

            // Handle nullable list
            val validations = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<PackagingItemValidation>(size)
                for (i in 0 until size) {
                    list.add(parcel.readSerializable() as PackagingItemValidation)
                }
                list
            } else {
                null
            }

            return PackagingItem(
                title,
                category,
                iconImageURL,
                description,
                tips,
                isAccepted,
                packagingIds,
                validations
            )
        }

        override fun newArray(size: Int): Array<PackagingItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackagingItem> = Creator()

        /**
         * Builds a sample bottle item that is not accepted, has no packaging ids and has an empty,
         * non-null validations list. The title and category can be overridden.
         */
        fun testPackaging(
            title: String = "Drinks bottles",
            category: String = "rigidPlastic"
        ): PackagingItem {
            return PackagingItem(
                title = title,
                category = category,
                iconImageURL = "https://images.recycling-app.example/FrontendAssets%2Fbottle-container.png",
                description = "Plastic bottles",
                tips = "Ensure it's clean before recycling",
                isAccepted = false,
                packagingIds = listOf(),
                validations = listOf()
            )
        }
    }
}
