/*
 * Parcelable monthly fee with an amount, currency, optional promotion details and a display
 * string. The display string defaults to the fee formatted with the currency at construction, but
 * it is parceled as its own field. A restored item therefore keeps the written text instead of
 * formatting it again.
 */
package com.mivetix.cards.presentation.model

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.mivetix.cards.presentation.extension.toFormattedAmountWithCurrency
import java.math.BigDecimal

data class MonthlyFeeItem(
    val fee: BigDecimal,
    val currency: String,
    val promotionDetails: PromotionDetailsItem? = null,
    val feeWithCurrency: String = fee.toFormattedAmountWithCurrency(currency)
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // BigDecimal goes through Java serialization, and createFromParcel casts it back.
        writeSerializable(fee)
        writeString(currency)
        // Presence flag before the optional promotion details
        if (promotionDetails == null) {
            writeInt(0)
        } else {
            writeInt(1)
            promotionDetails.writeToParcel(this, flags)
        }
        writeString(feeWithCurrency)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MonthlyFeeItem> = object : Parcelable.Creator<MonthlyFeeItem> {
            // The promotion details are rebuilt with the Parcelize creator for
            // PromotionDetailsItem after a nonzero flag, and feeWithCurrency is passed explicitly,
            // so the default formatting is skipped.
            override fun createFromParcel(source: Parcel): MonthlyFeeItem =
                MonthlyFeeItem(
                    source.readSerializable() as BigDecimal,
                    source.readString()!!,
                    if (source.readInt() != 0) parcelableCreator<PromotionDetailsItem>().createFromParcel(source) else null,
                    source.readString()!!
                )

            override fun newArray(size: Int): Array<MonthlyFeeItem?> = arrayOfNulls(size)
        }
    }
}
