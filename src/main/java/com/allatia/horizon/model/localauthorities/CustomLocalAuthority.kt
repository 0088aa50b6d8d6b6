/*
 * CustomLocalAuthority holds a local authority's identity, postcodes, member count, creation time
 * and verified flag, and can be mapped from Firestore or passed as a Parcelable. Every constructor
 * parameter has a default, so Kotlin also provides the no-argument constructor that Firestore's
 * object mapping needs. writeToParcel and the nested Creator must handle the fields in the same
 * order, including the extra flag slot for numberOfMembers.
 */
package com.allatia.horizon.model.localauthorities

import android.os.Parcel
import android.os.Parcelable

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

/**
 * createdTimestamp defaults to the time the object is built, and PropertyName on the isVerified
 * getter keeps the Firestore field named isVerified instead of verified.
 */
data class CustomLocalAuthority(
    val id: String = "",
    val name: String = "",
    val regionCode: String? = null,
    val postcodes: List<String> = listOf(),
    val headerImageURL: String? = null,
    val numberOfMembers: Int? = null,
    val createdTimestamp: Timestamp? = Timestamp.now(),
    val recyclingWebpageUrl: String? = null,
    @get:PropertyName("isVerified") val isVerified: Boolean = false,
) : Parcelable {
    // Parcelable implementation
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(regionCode)
        out.writeStringList(postcodes)
        out.writeString(headerImageURL)
        // Presence flag first, then the value when present
        if (numberOfMembers == null) {
            out.writeInt(0)
        } else {
            // For example, 3224 members writes 1 and then 3224, while null writes only 0.
            out.writeInt(1)
            out.writeInt(numberOfMembers)
        }
        out.writeParcelable(createdTimestamp,flags)
        out.writeString(recyclingWebpageUrl)
        // The Boolean is stored as 1 or 0 and read back as true for any non-zero value.
        out.writeInt(if (isVerified) 1 else 0)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomLocalAuthority> = Creator()

        /**
         * Unset fields keep their defaults, so this sample has an empty id and no postcodes, and
         * its createdTimestamp is the current time.
         */
        fun testValues(): CustomLocalAuthority {
            return CustomLocalAuthority(
                name = "Dacorum Borough Council",
                headerImageURL = "https://images.app.example/LocalAuthorities/lambeth-town-hall.jpeg",
                numberOfMembers = 3224
            )
        }
    }

    class Creator : Parcelable.Creator<CustomLocalAuthority> {
        override fun createFromParcel(parcel: Parcel): CustomLocalAuthority {
            // For numberOfMembers, the flag is read first and the value is read only when the flag
            // is non-zero, mirroring the writer.
            return CustomLocalAuthority(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                regionCode = parcel.readString(),
                postcodes = parcel.createStringArrayList()!!,
                headerImageURL = parcel.readString(),
                numberOfMembers = if (parcel.readInt() == 0) null else parcel.readInt(),
                createdTimestamp = parcel.readParcelable(CustomLocalAuthority::class.java.classLoader),
                recyclingWebpageUrl = parcel.readString(),
                isVerified = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CustomLocalAuthority?> {
            return arrayOfNulls(size)
        }
    }
}
