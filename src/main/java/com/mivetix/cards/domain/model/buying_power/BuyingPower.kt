/*
 * Holds an optional currency and BigDecimal amount; every field defaults to null, so BuyingPower()
 * with no arguments is valid.
 */
package com.mivetix.cards.domain.model.buying_power

import java.math.BigDecimal

data class BuyingPower(
    val currency: String? = null,
    val currencyDisplayName: String? = null,
    val currencyIconLink: String? = null,
    val value: BigDecimal? = null)
