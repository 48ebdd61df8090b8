/*
 * Groups a recipient's names and contact info with a delivery fee.
 */
package com.mivetix.cards.domain.model.delivery_Info

import java.math.BigDecimal

/**
 * BigDecimal equality counts scale, so fees 1.0 and 1.00 make unequal instances.
 */
data class DeliveryInfo(
    val firstName: String,
    val lastName: String,
    val personContactInfo: PersonContactInfo,
    val deliveryFee: BigDecimal,
    val deliveryFeeCurrency: String
) {
}
