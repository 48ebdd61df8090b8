/*
 * Bundles a payment summary into a Parcelable for passing between screens: precision, an optional
 * fees option and amounts, execution date, account details, remittance info and an operation id.
 * writeToParcel and CREATOR.createFromParcel must handle the ten fields in the same order with
 * matching types, since a Parcel carries no field names. The nullable feesOption travels as an int
 * flag followed by the enum name. The nullable amounts come back through casts to BigDecimal?, and
 * remittanceInfo is the only string read without !!.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.mivetix.payments.domain.paymentdetails.model.FeesOption
import java.math.BigDecimal

data class PaymentSummaryNavItem(
    val currencyPrecision: Int,
    val feesOption: FeesOption?,
    val feesAmount: BigDecimal?,
    val totalAmount: BigDecimal?,
    val executionDate: Long,
    val accountName: String,
    val accountNumber: String,
    val accountCurrency: String,
    val remittanceInfo: String?,
    val operationId: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentSummaryNavItem> {
            override fun createFromParcel(parcel: Parcel) = PaymentSummaryNavItem(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else FeesOption.valueOf(parcel.readString()!!),
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<PaymentSummaryNavItem>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(currencyPrecision)

        // Presence flag followed by the enum name
        if (feesOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(feesOption.name)
        }

        parcel.writeSerializable(feesAmount)
        parcel.writeSerializable(totalAmount)
        parcel.writeLong(executionDate)
        parcel.writeString(accountName)
        parcel.writeString(accountNumber)
        parcel.writeString(accountCurrency)
        parcel.writeString(remittanceInfo)
        parcel.writeString(operationId)
    }
}
