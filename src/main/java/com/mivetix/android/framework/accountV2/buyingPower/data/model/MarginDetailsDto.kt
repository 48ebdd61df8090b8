/*
 * A single margin source with its display value and numeric value, converted to
 * MarginDetailsEntity using a currency the caller supplies.
 */
package com.mivetix.android.framework.accountV2.buyingPower.data.model

import com.mivetix.android.framework.accountV2.buyingPower.domain.model.MarginDetailsEntity
import java.math.BigDecimal

data class MarginDetailsDto(

    val marginSourceName: String,

    val value: String,

    val valueNumber: BigDecimal
) {
    fun toEntity(currency: String) = MarginDetailsEntity(currency, marginSourceName, value, valueNumber)
}
