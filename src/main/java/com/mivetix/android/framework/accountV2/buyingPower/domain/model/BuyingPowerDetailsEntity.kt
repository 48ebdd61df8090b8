/*
 * Holds one buying-power snapshot as an immutable data class, with equality and copy generated
 * from every field listed below.
 */
package com.mivetix.android.framework.accountV2.buyingPower.domain.model

import java.math.BigDecimal

/**
 * Most amounts appear twice, as a String and a matching BigDecimal, both nullable; only currency
 * and marginsDetails must be present.
 */
data class BuyingPowerDetailsEntity(
    val accruedInterest: String?,
    val accruedInterestValue: BigDecimal?,
    val cash: String?,
    val cashValue: BigDecimal?,
    val currency: String,
    val lombardLoan: String?,
    val lombardLoanValue: BigDecimal?,
    val marginsDetails: List<MarginDetailsEntity>,
    val openOrders: String?,
    val openOrdersValue: BigDecimal?,
    val total: String?,
    val totalMargins: String?,
    val totalMarginsValue: BigDecimal?,
    val totalValue: BigDecimal?
)
