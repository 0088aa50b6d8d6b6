/*
 * Label carries the details of a certification label and moves between Android components as a
 * Parcelable. writeToParcel writes its eight fields in declaration order, and the nested Creator
 * reads them back in exactly that order, so the two must change together. The companion exposes
 * the CREATOR instance and a ready-made organic sample.
 */
package com.allatia.horizon.model.labels

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Label(
    val title: String = "", // Typically the certifying body e.g. "Soil Association"
    val logoURL: String? = null,
    val headerImageURL: String? = null,
    val aliases: List<String> = listOf(),
    val description: String? = null,
    val website: String? = null,
    val articles: List<String>? = null,
    val stories: List<String>? = null
) : Parcelable {

    // Parcelable implementation
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(logoURL)
        out.writeString(headerImageURL)
        // Each list is written as a length followed by its strings; aliases is never null, so the
        // reader asserts non-null on it, while articles and stories may write the null marker
        // instead.
        out.writeStringList(aliases)
        out.writeString(description)
        out.writeString(website)
        out.writeStringList(articles)
        out.writeStringList(stories)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Label> = Creator()

        fun organic(): Label {
            return Label(
                title = "Soil Association",
                logoURL = "https://images.app.example/soil-association-logo.png",
                headerImageURL = "https://images.app.example/forest-tree.png",
                aliases = listOf("organic", "soil"),
                description = "Produce can be called organic if it's certified to have grown on soil that had no prohibited substances applied for three years prior to harvest. Prohibited substances include most synthetic fertilizers and pesticides.",
                website = "https://www.soilassociation.org/",
                articles = listOf("seedling-logo"),
                stories = listOf("A6B205FE-1B5B-473E-892F-02795370C454"),
            )
        }
    }

    class Creator : Parcelable.Creator<Label> {
        override fun createFromParcel(parcel: Parcel): Label {
            // The arguments are positional, so their order must match the write order in
            // writeToParcel.
            return Label(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<Label?> {
            return arrayOfNulls(size)
        }
    }
}
