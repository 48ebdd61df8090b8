/*
 * Carries buying-power figures as strings; cash, openOrders, total, totalMargins and
 * marginPerBuyingPower each have a nullable BigDecimal twin, while lombardLoan stays text only.
 */
package com.mivetix.android.framework.accountV2.overview.domain.model

import java.math.BigDecimal

data class BuyingPowerEntity(
    val cash: String,
    val cashValue: BigDecimal?,
    val lombardLoan: String,
    val marginsDetails: List<MarginDetailsEntity>,
    val marginPerBuyingPower: String?,
    val marginPerBuyingPowerValue: BigDecimal?,
    val openOrders: String,
    val openOrdersValue: BigDecimal?,
    val total: String,
    val totalMargins: String?,
    val totalMarginsValue: BigDecimal?,
    val totalValue: BigDecimal?,
)
