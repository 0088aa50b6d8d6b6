/*
 * Describes one group member and can travel inside an Android Parcel. roleString turns the admin
 * and creator flags into a localized Compose label, and writeToParcel and CREATOR.createFromParcel
 * mirror each other field by field.
 */
package com.allatia.horizon.model.groups

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.google.firebase.firestore.Exclude
import com.allatia.horizon.R

@Keep
data class GroupUser(
    val displayName: String = "",
    val emailAddress: String = "",
    val groupId: String = "",
    @JvmField val isAdmin: Boolean = false,
    @JvmField val isCreator: Boolean = false,
    val userIconString: String? = null
) : Parcelable {
    @Exclude
    @Composable
    fun roleString(): String {

        // Admin is checked before creator, so a user with both flags set shows the admin label.
        return if (isAdmin) {
            stringResource(R.string.group_member_role_admin)
        } else if (isCreator) {
            stringResource(R.string.group_member_role_creator)
        } else {
            stringResource(R.string.group_member_role_member)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(displayName)
        out.writeString(emailAddress)
        out.writeString(groupId)
        // Booleans go out as 1 or 0 and are read back with != 0.
        out.writeInt(if (isAdmin) 1 else 0)
        out.writeInt(if (isCreator) 1 else 0)

        out.writeString(userIconString)
    }

    companion object CREATOR : Parcelable.Creator<GroupUser> {
        override fun createFromParcel(parcel: Parcel): GroupUser {
            return GroupUser(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GroupUser?> {
            return arrayOfNulls(size)
        }
    }
}
