/*
 * Stores a user's two challenge role flags and parcels them by hand; the nested Creator reads them
 * back in writeToParcel's order.
 */
package com.allatia.horizon.model.challenges

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ChallengeUserRole(
    val isAdmin: Boolean = false,
    val creator: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isAdmin) 1 else 0)
        out.writeInt(if (creator) 1 else 0)
    }

    class Creator : Parcelable.Creator<ChallengeUserRole> {
        override fun createFromParcel(parcel: Parcel): ChallengeUserRole {
            // Arguments evaluate left to right, so the first int becomes isAdmin; any nonzero
            // value reads as true.
            return ChallengeUserRole(parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ChallengeUserRole?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds CREATOR as a static field, which JvmField provides.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeUserRole> = Creator()
    }
}
