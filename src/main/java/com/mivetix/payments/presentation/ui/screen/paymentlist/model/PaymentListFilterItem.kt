package com.mivetix.payments.presentation.ui.screen.paymentlist.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentListFilterItem(
    val filterDateType: FilterDateTypeItem,
    val onFilterSelected: () -> Unit,
    val isSelected: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order is name, flag. createFromParcel reads in that same order, so both must
     * change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filterDateType.name)
        // The callback is not written; a restored item gets a no-op callback
        // A Boolean is stored as 1 or 0. Any non-zero value reads back as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentListFilterItem> = Creator()
    }

    class Creator : Parcelable.Creator<PaymentListFilterItem> {
        override fun createFromParcel(parcel: Parcel): PaymentListFilterItem {
            // valueOf throws if the stored name matches no constant.
            return PaymentListFilterItem(
                FilterDateTypeItem.valueOf(parcel.readString()!!),
                {},
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PaymentListFilterItem?> {
            return arrayOfNulls(size)
        }
    }

}
