/*
 * Holds buying-power figures from the service and turns them into a BuyingPowerDetailsEntity. Each
 * amount comes as a nullable display string paired with a nullable BigDecimal. The payload has no
 * currency, so the caller passes one to toEntity, which puts it on the entity and on each margin
 * line.
 */
package com.mivetix.android.framework.accountV2.buyingPower.data.model

import com.mivetix.android.framework.accountV2.buyingPower.domain.model.BuyingPowerDetailsEntity
import java.math.BigDecimal

data class BuyingPowerDetailsDto(

    val accruedInterest: String?,

    val accruedInterestValue: BigDecimal?,

    val cash: String?,

    val cashValue: BigDecimal?,

    val lombardLoan: String?,

    val lombardLoanValue: BigDecimal?,

    val marginsDetails: List<MarginDetailsDto>?,

    val openOrders: String?,

    val openOrdersValue: BigDecimal?,

    val total: String?,

    val totalMargins: String?,

    val totalMarginsValue: BigDecimal?,

    val totalValue: BigDecimal?
) {
    /**
     * Scalar fields are copied unchanged, nulls included. A null marginsDetails becomes an empty
     * list, so the entity's margins are never null. For example, null gives [], and two margin
     * DTOs give two entities with the same currency.
     */
    fun toEntity(currency: String): BuyingPowerDetailsEntity {
        return BuyingPowerDetailsEntity(
            accruedInterest = accruedInterest,
            accruedInterestValue = accruedInterestValue,
            cash = cash,
            cashValue = cashValue,
            currency = currency,
            lombardLoan = lombardLoan,
            lombardLoanValue = lombardLoanValue,
            marginsDetails = (marginsDetails ?: emptyList()).map { it.toEntity(currency) },
            openOrders = openOrders,
            openOrdersValue = openOrdersValue,
            total = total,
            totalMargins = totalMargins,
            totalMarginsValue = totalMarginsValue,
            totalValue = totalValue
        )
    }
}
