/*
 * Describes one scheme item with a title, category, icon URL, optional description and tips, and
 * an accepted flag. Its default values serve Firestore mapping, and it is copied through Android
 * Parcels. writeToParcel and createFromParcel share a fixed field order, which the reader follows
 * by position.
 */
package com.allatia.horizon.model.localauthorities

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

data class FoodItem(override val title: String = "",
                    override val category: String = "all",
                    override val iconImageURL: String = "https://images.recycling-app.example/FrontendAssets/unknown.png",
                    override val description: String? = null,
                    override val tips: String? = null,
                    @get:PropertyName("isAccepted")
                    override val isAccepted: Boolean = false) : Parcelable, SchemeItem {

    override val categoryDisplayName: String
        get() = super.categoryDisplayName

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(category)
        out.writeString(iconImageURL)
        out.writeString(description)
        out.writeString(tips)
        // The Boolean is sent as 1 or 0 and read back with any nonzero value meaning true.
        out.writeInt(if (isAccepted) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FoodItem> {
        override fun createFromParcel(parcel: Parcel): FoodItem {
            return FoodItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FoodItem?> {
            return arrayOfNulls(size)
        }
    }
}
