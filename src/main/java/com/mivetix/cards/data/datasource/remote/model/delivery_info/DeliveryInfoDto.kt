package com.mivetix.cards.data.datasource.remote.model.delivery_info

import com.mivetix.cards.domain.model.delivery_Info.DeliveryInfo
import java.math.BigDecimal

/**
 * Where a new card is sent, and the fee charged for it.
 */
data class DeliveryInfoDto(
    val firstName: String,
    val lastName: String,
    val contactInfo: PersonContactInfoDto,
    val requiredAmount: BigDecimal,
    val currency: String,
)

fun DeliveryInfoDto.toDomain() = DeliveryInfo(
    firstName = firstName,
    lastName = lastName,
    personContactInfo = contactInfo.toDomain(),
    deliveryFee = requiredAmount,
    deliveryFeeCurrency = currency,
)
