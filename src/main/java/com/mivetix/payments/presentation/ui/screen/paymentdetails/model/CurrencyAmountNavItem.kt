/*
 * Carries a BigDecimal amount and its currency code between screens as a Parcelable. It writes the
 * amount as a Serializable followed by the currency string, and reads them back in that same
 * order.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class CurrencyAmountNavItem(
    val amount: BigDecimal,
    val currency: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CurrencyAmountNavItem> {
            // Reads the fields in the order writeToParcel wrote them. The cast and the !! throw if
            // the parcel holds a different type or a null currency at that position.
            override fun createFromParcel(parcel: Parcel) = CurrencyAmountNavItem(
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<CurrencyAmountNavItem>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(amount)
        parcel.writeString(currency)
    }
}
