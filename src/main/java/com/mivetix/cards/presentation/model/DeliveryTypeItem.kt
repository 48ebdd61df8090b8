/*
 * Parcelable delivery option holding an optional type, a required fee string and an optional list
 * of delay integers, written to and rebuilt from a Parcel by hand. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: type, fee, then the delay
 * block.
 */
package com.mivetix.cards.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class DeliveryTypeItem(
    val type: String? = null,
    val deliveryFee: String,
    val deliveryDelay: List<Int>? = emptyList()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeString(deliveryFee)
        // Presence flag, then size and elements
        if (deliveryDelay == null) {
            writeInt(0)
        } else {
            // For example, listOf(2, 5) is written as the ints 1, 2, 2, 5, and an empty list as 1,
            // 0, so it comes back empty rather than null.
            writeInt(1)
            writeInt(deliveryDelay.size)
            deliveryDelay.forEach { writeInt(it) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryTypeItem> = object : Parcelable.Creator<DeliveryTypeItem> {
            override fun createFromParcel(parcel: Parcel): DeliveryTypeItem = with(parcel) {
                // deliveryFee is non-null, so the !! on its read holds for parcels written by
                // writeToParcel.
                DeliveryTypeItem(
                    readString(),
                    readString()!!,
                    if (readInt() == 0) {
                        null
                    } else {
                        val size = readInt()
                        // The list is presized to the count that was read, and then filled in the
                        // same order the elements were written.
                        val list = ArrayList<Int>(size)
                        repeat(size) {
                            list.add(readInt())
                        }
                        list
                    }
                )
            }

            override fun newArray(size: Int): Array<DeliveryTypeItem?> = arrayOfNulls(size)
        }
    }
}
