/*
 * Parcelable wrapper around a list of card type strings, stored in the Parcel as one string list
 * and read back into an ArrayList.
 */
package com.mivetix.cards.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class EligibleCardConfigTypeUi(
    val cardTypes: List<String>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(cardTypes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EligibleCardConfigTypeUi> = object : Parcelable.Creator<EligibleCardConfigTypeUi> {
            // createStringArrayList yields null only for a null list, and cardTypes is never null,
            // so the !! holds here.
            override fun createFromParcel(source: Parcel): EligibleCardConfigTypeUi =
                EligibleCardConfigTypeUi(source.createStringArrayList()!!)

            override fun newArray(size: Int): Array<EligibleCardConfigTypeUi?> = arrayOfNulls(size)
        }
    }
}
