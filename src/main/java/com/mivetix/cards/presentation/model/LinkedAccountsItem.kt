/*
 * Parcelable linked account with optional id, amount, currency, name, type and card configuration,
 * plus a computed display label. writeToParcel writes an int flag before the amount and before the
 * nested configuration, and createFromParcel checks those flags in the same order to rebuild
 * nulls.
 */
package com.mivetix.cards.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.mivetix.cards.presentation.extension.toFormattedAmountWithCurrency
import java.math.BigDecimal

data class LinkedAccountsItem(
    val portfolioId: String? = null,
    val amount: Double? = null,
    val currency: String? = null,
    val accountName: String? = null,
    val portfolioType: String? = null,
    val eligibleCardConfigType: EligibleCardConfigTypeUi? = null
) : Parcelable {

    /**
     * The amount goes through Double.toString before BigDecimal, so 10.5 becomes exactly 10.5
     * rather than its binary expansion. A null currency is formatted with an empty string. Null
     * fields are printed as the text "null" by the template.
     */
    val displayName: String
        get() = "$accountName $portfolioId | ${
            amount?.let {
                BigDecimal(
                    it.toString()
                ).toFormattedAmountWithCurrency(currency ?: "")
            }
        }"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(portfolioId)
        // Nullable values are preceded by a presence flag
        if (amount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(amount)
        }
        writeString(currency)
        writeString(accountName)
        writeString(portfolioType)
        if (eligibleCardConfigType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The nested object writes only its string list with no flag of its own, which is why
            // the reader calls EligibleCardConfigTypeUi.CREATOR directly after the flag.
            eligibleCardConfigType.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkedAccountsItem> = object : Parcelable.Creator<LinkedAccountsItem> {
            // Arguments are read positionally in write order, and a zero flag gives null.
            override fun createFromParcel(source: Parcel): LinkedAccountsItem =
                LinkedAccountsItem(
                    source.readString(),
                    if (source.readInt() != 0) source.readDouble() else null,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) EligibleCardConfigTypeUi.CREATOR.createFromParcel(source) else null
                )

            override fun newArray(size: Int): Array<LinkedAccountsItem?> = arrayOfNulls(size)
        }
    }
}
