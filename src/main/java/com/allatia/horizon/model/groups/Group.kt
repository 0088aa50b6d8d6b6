/*
 * Holds a group's stored data and passes it between Android components as a Parcelable. Every
 * constructor parameter has a default, so Firestore-style mapping can build it with no arguments,
 * and @Keep stops shrinking from removing it. writeToParcel writes the fields in constructor
 * order, and Creator.createFromParcel reads them back in that order by position, so the two must
 * change together.
 */
package com.allatia.horizon.model.groups

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp
import com.allatia.horizon.model.content.Link
import java.util.UUID

/**
 * numberOfMembers defaults to userRoles.size, so a group built from just a creatorId counts its
 * creator as 1 member.
 */
@Keep
data class Group(val creatorId: String = "",
                 val name: String? = null,
                 var id: String = UUID.randomUUID()
                     .toString()
                     .uppercase(),
                 @ServerTimestamp val createdTimestamp: Timestamp = Timestamp.now(),
                 var userRoles: Map<String, GroupUserRole> = mapOf(creatorId to GroupUserRole(true, true)),
                 val numberOfMembers: Int = userRoles.size,
                 val headerImageURLString: String? = null,
                 val challenges: Map<String, Boolean> = emptyMap(),
                 val accessType: AccessType = AccessType.privateRestricted,
                 val articleIds: List<String> = emptyList(),
                 val featuredLink: Link? = null,
) : Parcelable {

    /**
     * Maps are written as a size followed by key/value pairs, so the reader knows how many entries
     * to consume.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(creatorId)
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeParcelable(createdTimestamp, flags)
        parcel.writeInt(userRoles.size)
        userRoles.forEach {
            parcel.writeString(it.key)
            // Each role is written inline with no null marker, so the reader calls
            // GroupUserRole.CREATOR directly.
            it.value.writeToParcel(parcel, flags)
        }
        // The stored count is sent as it is rather than recomputed, so it keeps its value even
        // when it differs from userRoles.size.
        parcel.writeInt(numberOfMembers)
        parcel.writeString(headerImageURLString)
        parcel.writeInt(challenges.size)
        challenges.forEach {
            parcel.writeString(it.key)
            // Booleans go as ints: {"weekly" to true} writes 1, "weekly", then 1, and the reader
            // turns any non-zero value into true.
            parcel.writeInt(if (it.value) 1 else 0)
        }
        // The enum travels by constant name, and valueOf throws IllegalArgumentException on a name
        // it does not know.
        parcel.writeString(accessType.name)
        parcel.writeStringList(articleIds)
        // This relies on Link being Serializable.
        parcel.writeSerializable(featuredLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        fun testGroup() = Group(name = "Test group",
                id = UUID.randomUUID()
                    .toString()
                    .uppercase(),
                accessType = AccessType.privateRestricted)

        @JvmField
        val CREATOR: Parcelable.Creator<Group> = Creator()
    }

    class Creator : Parcelable.Creator<Group> {
        override fun createFromParcel(parcel: Parcel): Group {
            // The !! calls throw if a field that cannot be null comes back null.
            return Group(parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readParcelable(Group::class.java.classLoader)!!,
                    mutableMapOf<String, GroupUserRole>().apply {
                        repeat(parcel.readInt()) {
                            put(parcel.readString()!!, GroupUserRole.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readInt(),
                    parcel.readString(),
                    mutableMapOf<String, Boolean>().apply {
                        repeat(parcel.readInt()) {
                            put(parcel.readString()!!, parcel.readInt() != 0)
                        }
                    },
                    AccessType.valueOf(parcel.readString()!!),
                    parcel.createStringArrayList()!!,
                    parcel.readSerializable() as Link?,
            )
        }

        override fun newArray(size: Int): Array<Group?> {
            return arrayOfNulls(size)
        }
    }
}
