/*
 * Describes one margin entry, where every field is required and none may be null.
 */
package com.mivetix.android.framework.accountV2.buyingPower.domain.model

import java.math.BigDecimal

data class MarginDetailsEntity(
    val currency: String,
    val marginSourceName: String,
    val value: String,
    val valueNumber: BigDecimal
)
