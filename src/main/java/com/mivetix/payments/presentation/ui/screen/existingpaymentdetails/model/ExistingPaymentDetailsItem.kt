/*
 * Holds one existing payment's details as a Parcelable so it can be passed between Android
 * components. writeToParcel writes the fields in a fixed order and Creator.createFromParcel reads
 * them back in the same order, so changing one without the other shifts every later field.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import java.math.BigDecimal

data class ExistingPaymentDetailsItem(
    val paymentId: Long,
    val paymentType: PaymentTypeItem,
    val paymentStatus: ExistingPaymentStatusItem,
    val bankName: String?,
    val beneficiaryAccount: String?,
    val beneficiaryAddress: String?,
    val beneficiaryCountry: String?,
    val beneficiaryName: String,
    val reference: String?,
    val remittanceInfo: String?,
    val rejectionReason: String?,
    val executionDate: Long?,
    val amount: BigDecimal,
    val fees: BigDecimal,
    val total: BigDecimal,
    val currencySymbol: String,
    val currencyPrecision: Int,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExistingPaymentDetailsItem> = Creator()
    }

    class Creator : Parcelable.Creator<ExistingPaymentDetailsItem> {
        /**
         * The !! reads throw if a null string comes back for a non-null field, and valueOf throws
         * if the stored name is not a constant.
         */
        override fun createFromParcel(parcel: Parcel) = ExistingPaymentDetailsItem(
            paymentId = parcel.readLong(),
            paymentType = PaymentTypeItem.valueOf(parcel.readString()!!),
            paymentStatus = ExistingPaymentStatusItem.valueOf(parcel.readString()!!),
            bankName = parcel.readString(),
            beneficiaryAccount = parcel.readString(),
            beneficiaryAddress = parcel.readString(),
            beneficiaryCountry = parcel.readString(),
            beneficiaryName = parcel.readString()!!,
            reference = parcel.readString(),
            remittanceInfo = parcel.readString(),
            rejectionReason = parcel.readString(),
            executionDate = if (parcel.readInt() == 0) null else parcel.readLong(),
            amount = parcel.readSerializable() as BigDecimal,
            fees = parcel.readSerializable() as BigDecimal,
            total = parcel.readSerializable() as BigDecimal,
            currencySymbol = parcel.readString()!!,
            currencyPrecision = parcel.readInt(),
        )

        override fun newArray(size: Int): Array<ExistingPaymentDetailsItem?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(paymentId)
        // Enums travel as their names and are rebuilt with valueOf, so renaming a constant breaks
        // parcels written before the rename.
        out.writeString(paymentType.name)
        out.writeString(paymentStatus.name)
        out.writeString(bankName)
        out.writeString(beneficiaryAccount)
        out.writeString(beneficiaryAddress)
        out.writeString(beneficiaryCountry)
        out.writeString(beneficiaryName)
        out.writeString(reference)
        out.writeString(remittanceInfo)
        out.writeString(rejectionReason)
        // A flag is written first because a Long cannot be null: null writes only 0, while 5
        // writes 1 and then 5, and the reader takes the long only when the flag is not 0.
        if (executionDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(executionDate)
        }
        // BigDecimal travels as a Serializable, which keeps its scale.
        out.writeSerializable(amount)
        out.writeSerializable(fees)
        out.writeSerializable(total)
        out.writeString(currencySymbol)
        out.writeInt(currencyPrecision)
    }
}
