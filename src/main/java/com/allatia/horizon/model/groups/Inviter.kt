/*
 * Identifies who sent an invite by email, name and user id, all optional, and carries them through
 * an Android Parcel.
 */
package com.allatia.horizon.model.groups

import android.os.Parcel
import android.os.Parcelable

data class Inviter(
    val email: String? = null,
    val name: String? = null,
    val userId: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields are written as email, name, userId, and createFromParcel reads them in that
        // order; nulls are written and read back as nulls.
        out.writeString(email)
        out.writeString(name)
        out.writeString(userId)
    }

    companion object CREATOR : Parcelable.Creator<Inviter> {
        override fun createFromParcel(parcel: Parcel): Inviter {
            return Inviter(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Inviter?> {
            return arrayOfNulls(size)
        }
    }
}
