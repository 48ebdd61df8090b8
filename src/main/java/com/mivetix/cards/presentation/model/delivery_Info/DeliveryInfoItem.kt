/*
 * Maps the domain delivery info into a parcelable item by rebuilding the nested contact and
 * address objects field by field. It also derives display strings from the copied values.
 */
package com.mivetix.cards.presentation.model.delivery_Info

import android.os.Parcelable
import com.mivetix.cards.domain.model.delivery_Info.DeliveryInfo
import com.mivetix.cards.presentation.extension.toFormattedAmountWithCurrency
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * Where a new card is delivered and what the delivery costs.
 */
@Parcelize
data class DeliveryInfoItem(
    val firstName: String,
    val lastName: String,
    val personContactInfo: PersonContactInfoItem,
    val deliveryFee: BigDecimal,
    val deliveryFeeCurrency: String,
) : Parcelable {
    /**
     * Shortcut to the number nested in the contact info.
     */
    val mobileNumber: String
        get() = personContactInfo.mobileNumber

    /**
     * Uses two decimals with HALF_EVEN rounding and Swiss grouping, so a fee of 12.5 in CHF reads
     * "12.50 CHF".
     */
    val deliveryFeeWithCurrency: String
        get() = deliveryFee.toFormattedAmountWithCurrency(deliveryFeeCurrency)
}

/**
 * Every field is copied unchanged, including the street list as it is.
 */
fun DeliveryInfo.toUi() = DeliveryInfoItem(
    firstName = firstName,
    lastName = lastName,
    personContactInfo = PersonContactInfoItem(
        address = AddressItem(
            city = personContactInfo.address.city,
            country = personContactInfo.address.country,
            postCode = personContactInfo.address.postCode,
            streets = personContactInfo.address.streets,
        ),
        mobileNumber = personContactInfo.mobileNumber,
    ),
    deliveryFee = deliveryFee,
    deliveryFeeCurrency = deliveryFeeCurrency,
)
