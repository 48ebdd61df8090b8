/*
 * Parcelable holder for one optional feature text, whose Parcel form is just that string, so a
 * null text comes back as null.
 */
package com.mivetix.cards.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class FeaturesDescriptionItem(
    val text: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeaturesDescriptionItem> = object : Parcelable.Creator<FeaturesDescriptionItem> {
            // The single readString mirrors the single writeString, so no presence flag is needed.
            override fun createFromParcel(source: Parcel): FeaturesDescriptionItem = FeaturesDescriptionItem(source.readString())

            override fun newArray(size: Int): Array<FeaturesDescriptionItem?> = arrayOfNulls(size)
        }
    }
}
