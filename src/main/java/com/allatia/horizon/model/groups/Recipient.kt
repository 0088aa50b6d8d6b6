/*
 * Holds the optional email address of a recipient so it can pass through an Android Parcel.
 */
package com.allatia.horizon.model.groups

import android.os.Parcel
import android.os.Parcelable

data class Recipient(
    val email: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The single string is the whole parcel payload; a null email is written and read back as
        // null.
        out.writeString(email)
    }

    companion object CREATOR : Parcelable.Creator<Recipient> {
        override fun createFromParcel(parcel: Parcel): Recipient {
            return Recipient(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Recipient?> {
            return arrayOfNulls(size)
        }
    }
}
