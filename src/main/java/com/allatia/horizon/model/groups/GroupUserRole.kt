/*
 * Holds a member's admin and creator flags so they can pass through an Android Parcel.
 */
package com.allatia.horizon.model.groups

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GroupUserRole(
    val admin: Boolean = false,
    val creator: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each flag is one int, 1 or 0; GroupUserRole(admin = true) writes 1 then 0, and reading
        // uses != 0 in the same order.
        out.writeInt(if (admin) 1 else 0)
        out.writeInt(if (creator) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<GroupUserRole> {
        override fun createFromParcel(parcel: Parcel): GroupUserRole {
            return GroupUserRole(
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GroupUserRole?> {
            return arrayOfNulls(size)
        }
    }
}
