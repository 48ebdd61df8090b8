/*
 * Holds one open cryptocurrency order in display-ready form and passes it between Android
 * components as a Parcelable. The companion's fromEntity builds an item from a domain entity,
 * formatting its date, time, order type and a combined description. During composition,
 * actionColor picks a theme color for the buy or sell side. writeToParcel and CREATOR handle the
 * fields in one fixed sequence, so the two must change together.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.domain.model.CryptocurrenciesOrderEntity
import com.mivetix.android.framework.common.extensions.toFormattedDate
import com.mivetix.android.framework.common.extensions.toFormattedTime
import com.mivetix.android.framework.common.ui.SQTheme

data class CryptocurrenciesOpenOrderItem(
    val actionText: String?,
    val actionValue: CryptocurrenciesOrderActionItem?,
    val baseCurrency: String,
    val dateIn: String?,
    val timeIn: String?,
    val deletable: Boolean,
    val limit: String?,
    val name: String,
    val orderId: Long?,
    val readableOrderType: String?,
    val quantity: String?,
    val quoteCurrency: String,
    val status: String?,
    val description: String,
    val filteringStatus: CryptocurrenciesOpenOrdersFiltersItem.OrderStatus?
) : Parcelable {
    /**
     * Reading this needs a composable scope because the colors come from SQTheme; a null or other
     * action gets Color.Unspecified.
     */
    val actionColor: Color
        @Composable
        get() = when (actionValue) {
            CryptocurrenciesOrderActionItem.BUY -> SQTheme.colors.buy01
            CryptocurrenciesOrderActionItem.SELL -> SQTheme.colors.sell01
            else -> Color.Unspecified
        }

    override fun describeContents() = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) = with(out) {
        // Each write here has a matching read in createFromParcel at the same position, so
        // reordering or adding a field on one side alone shifts every later value.
        writeString(actionText)
        // A nullable enum is written as an int flag (0 for null, 1 for present) followed by its
        // constant name, which valueOf turns back into the enum when read.
        if (actionValue == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(actionValue.name)
        }
        writeString(baseCurrency)
        writeString(dateIn)
        writeString(timeIn)
        // The boolean travels as 1 or 0 and is read back as true for any nonzero int.
        writeInt(if (deletable) 1 else 0)
        writeString(limit)
        writeString(name)
        // Uses the same 0/1 flag scheme as the enums, so a null order id and a present one take
        // different numbers of parcel slots.
        if (orderId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(orderId)
        }
        writeString(readableOrderType)
        writeString(quantity)
        writeString(quoteCurrency)
        writeString(status)
        writeString(description)
        if (filteringStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(filteringStatus.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<CryptocurrenciesOpenOrderItem> {
                // The reads follow writeToParcel's exact order. The non-null asserts apply to
                // baseCurrency, name, quoteCurrency, description and the enum names.
                override fun createFromParcel(parcel: Parcel): CryptocurrenciesOpenOrderItem = CryptocurrenciesOpenOrderItem(
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        CryptocurrenciesOrderActionItem.valueOf(
                            parcel.readString()!!
                        )
                    },
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        CryptocurrenciesOpenOrdersFiltersItem.OrderStatus.valueOf(
                            parcel.readString()!!
                        )
                    }
                )

                override fun newArray(size: Int): Array<CryptocurrenciesOpenOrderItem?> = arrayOfNulls(size)
            }

        /**
         * The entity's single dateIn feeds both dateIn and timeIn, split into separate date and
         * time strings.
         */
        fun fromEntity(entity: CryptocurrenciesOrderEntity) = CryptocurrenciesOpenOrderItem(
            actionText = entity.actionText,
            actionValue = CryptocurrenciesOrderActionItem.fromEntity(entity.actionValue),
            baseCurrency = entity.baseCurrency,
            dateIn = entity.dateIn?.toFormattedDate(),
            timeIn = entity.dateIn?.toFormattedTime(),
            deletable = entity.deletable,
            limit = entity.limit,
            name = entity.name,
            orderId = entity.orderId,
            readableOrderType = entity.orderType?.lowercase()?.replaceFirstChar { it.titlecase() }?.replace("_", " "),
            quantity = entity.quantity,
            quoteCurrency = entity.quoteCurrency,
            status = entity.status,
            filteringStatus = CryptocurrenciesOpenOrdersFiltersItem.OrderStatus.fromEntity(entity.filteringStatus),
            description = "${entity.actionText} ${entity.quantity} ${entity.name}".trim()
        )
    }
}
