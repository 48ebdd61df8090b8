/*
 * Carries a buying-power payload that pairs display strings with optional BigDecimal amounts, and
 * turns it into the domain entity in one pass, converting each margin entry through its own
 * mapping.
 */
package com.mivetix.android.framework.accountV2.overview.data.model

import com.mivetix.android.framework.accountV2.overview.domain.model.BuyingPowerEntity
import java.math.BigDecimal

data class BuyingPowerDto(
    val cash: String,
    val cashValue: BigDecimal?,
    val lombardLoan: String?,
    val marginsDetails: List<MarginDetailsDto>?,
    val marginPerBuyingPower: String?,
    val marginPerBuyingPowerValue: BigDecimal?,
    val openOrders: String,
    val openOrdersValue: BigDecimal?,
    val total: String,
    val totalMargins: String?,
    val totalMarginsValue: BigDecimal?,
    val totalValue: BigDecimal?
) {
    /**
     * Copies most fields unchanged, nullable amounts included; only the lombard loan and the
     * margin list get defaults, so a null loan becomes an empty string and a null list becomes an
     * empty list.
     */
    fun toEntity() = BuyingPowerEntity(
        cash = cash,
        cashValue = cashValue,
        lombardLoan = lombardLoan ?: "",
        marginsDetails = (marginsDetails ?: emptyList()).map(MarginDetailsDto::toEntity),
        marginPerBuyingPower = marginPerBuyingPower,
        marginPerBuyingPowerValue = marginPerBuyingPowerValue,
        openOrders = openOrders,
        openOrdersValue = openOrdersValue,
        total = total,
        totalMargins = totalMargins,
        totalMarginsValue = totalMarginsValue,
        totalValue = totalValue
    )
}
