/*
 * An amount with its currency; asset sorting compares only value.
 */
package com.mivetix.android.framework.accountV2.assets.domain.model

import java.math.BigDecimal

data class PriceEntity(
    val currency: String,
    val value: BigDecimal,
)
