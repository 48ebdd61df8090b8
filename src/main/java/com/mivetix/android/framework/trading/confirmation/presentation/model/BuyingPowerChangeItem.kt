/*
 * Parcelable UI model of one buying power change, built from a domain BuyingPowerChangeEntity by
 * fromEntity. Only the formatted amount is changed on the way: it becomes a CharSequence whose
 * currency part goes through withCurrency. writeToParcel and CREATOR must handle the five fields
 * in the same order, since the parcel holds no field names.
 */
package com.mivetix.android.framework.trading.confirmation.presentation.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.mivetix.android.framework.common.extensions.withCurrency
import com.mivetix.android.framework.trading.confirmation.domain.model.BuyingPowerChangeEntity

data class BuyingPowerChangeItem(
    val formattedValue: CharSequence,
    val id: String?,
    val label: String,
    val name: String?,
    val value: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyingPowerChangeItem> = object : Parcelable.Creator<BuyingPowerChangeItem> {
            // Reads the fields back in the order writeToParcel wrote them. Label and value use !!
            // because they were written from non-null properties, so a parcel without them throws
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel) = BuyingPowerChangeItem(
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<BuyingPowerChangeItem?> = arrayOfNulls(size)
        }

        fun fromEntity(entity: BuyingPowerChangeEntity) = BuyingPowerChangeItem(
            getSpannedFormattedValue(entity.formattedValue),
            entity.id,
            entity.label,
            entity.name,
            entity.value
        )

        /**
         * The text after the last space, with the leading space kept, is the currency:
         * "1'234.50 CHF" gives "1'234.50" and " CHF". A value with no space has no currency and
         * is shown as it is.
         */
        private fun getSpannedFormattedValue(value: String): CharSequence {
            // Splitting at the last space keeps numbers that contain spaces whole: "1 234.50 CHF"
            // gives "1 234.50" and " CHF".
            val currencyIndex = value.lastIndexOf(" ")
            if (currencyIndex < 0) return value
            val number = value.substring(0, currencyIndex)
            val currency = value.substring(currencyIndex)
            return number.withCurrency(currency)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Written with TextUtils rather than writeString so that parcelable spans on the text
            // are kept.
            TextUtils.writeToParcel(formattedValue, parcel, flags)
            writeString(id)
            writeString(label)
            writeString(name)
            writeString(value)
        }
    }
}
