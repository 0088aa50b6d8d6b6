/*
 * Models an invitation to a group as a Firestore-mappable, Parcelable record. It covers the group,
 * the inviter, the recipient, a message, a link and a status. Status is held as a raw string, and
 * statusText turns it into a localized label for Compose UI. writeToParcel and
 * Creator.createFromParcel mirror each other field for field. An int presence flag comes before
 * the optional inviter and recipient, so the reader knows whether an object follows.
 */
package com.allatia.horizon.model.groups

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.ServerTimestamp
import com.allatia.horizon.R
import java.util.UUID

/**
 * The defaults start status at InviteStatus.CREATED's raw value and id at a fresh upper-case UUID.
 */
@Keep
data class GroupInvite(var id: String = UUID.randomUUID().toString().uppercase(),
                       @ServerTimestamp val createdTimestamp: Timestamp = Timestamp.now(),
                       val status: String = InviteStatus.CREATED.rawValue,
                       val groupId: String? = null,
                       val inviter: Inviter? = null,
                       val recipient: Recipient? = null,
                       val message: String? = null,
                       val dynamicLink: String? = null,
) : Parcelable {

    @Exclude
    @Composable
    fun statusText() =
            when (status) {
                InviteStatus.CREATED.rawValue, InviteStatus.RECEIVED.rawValue -> stringResource(R.string.group_invite_status_pending)
                InviteStatus.AWAITING_SIGNUP.rawValue -> stringResource(R.string.group_invite_status_awaiting_signup)
                InviteStatus.ACCEPTED.rawValue, InviteStatus.AUTHORISED.rawValue -> stringResource(R.string.group_invite_status_accepted)
                InviteStatus.DECLINED.rawValue -> stringResource(R.string.group_invite_status_declined)
                InviteStatus.ERROR.rawValue -> stringResource(R.string.group_invite_status_error)
                else -> "Unknown"
            }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(createdTimestamp, flags)
        parcel.writeString(status)
        parcel.writeString(groupId)
        // A null inviter writes only 0, while a present one writes 1 and then its own fields, so
        // the reader consumes an object only after a non-zero flag.
        when (inviter) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                inviter.writeToParcel(parcel, flags)
            }
        }
        when (recipient) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                recipient.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(message)
        parcel.writeString(dynamicLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupInvite> = Creator()
    }

    class Creator : Parcelable.Creator<GroupInvite> {
        override fun createFromParcel(parcel: Parcel): GroupInvite {
            // The arguments are read in writeToParcel's order; id, timestamp and status use !! and
            // throw on null, while groupId, message and dynamicLink may stay null.
            return GroupInvite(parcel.readString()!!,
                    parcel.readParcelable(GroupInvite::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt().let { if (it != 0) Inviter.CREATOR.createFromParcel(parcel) else null },
                    parcel.readInt().let { if (it != 0) Recipient.CREATOR.createFromParcel(parcel) else null },
                    parcel.readString(),
                    parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<GroupInvite?> {
            return arrayOfNulls(size)
        }
    }
}
