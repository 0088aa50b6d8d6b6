/*
 * Wraps a group name and its members' email addresses so they can be passed in an Android Parcel,
 * for example between components.
 */
package com.allatia.horizon.model.groups

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GroupMembersSerializable(
    val groupName: String? = null,
    val emails: List<String> = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(groupName)

        out.writeStringList(emails)
    }

    companion object CREATOR : Parcelable.Creator<GroupMembersSerializable> {
        /**
         * Reads in the order writeToParcel wrote, name then list; a null list in the parcel makes
         * the !! throw.
         */
        override fun createFromParcel(parcel: Parcel): GroupMembersSerializable {
            return GroupMembersSerializable(
                parcel.readString(),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<GroupMembersSerializable?> {
            return arrayOfNulls(size)
        }
    }
}
