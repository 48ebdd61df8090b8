/*
 * Describes the overview block of the account response as received, before AccountOverviewDataDto
 * maps it to the domain entity.
 */
package com.mivetix.android.framework.accountV2.overview.data.model

import com.mivetix.android.framework.accountV2.buyingPower.data.model.BuyingPowerDetailsDto

import java.math.BigDecimal

/**
 * Text amounts such as cash and total sit beside BigDecimal counterparts. Of these amounts, only
 * dailychangeValue is non-null, and iban is the only optional string.
 */
data class AccountOverviewDto(
    val buyingPower: BuyingPowerDto,
    val buyingPowerDetails: BuyingPowerDetailsDto,
    val cash: String,
    val cashValue: BigDecimal?,
    val client: String,
    val currency: String,
    val dailychange: String,
    val dailychangeValue: BigDecimal,
    val dailychangeVariation: String,
    val iban: String?,
    val negativeAmount: Boolean,
    val perf: String,
    val perfValue: BigDecimal?,
    val perfVariation: String,
    val securities: String,
    val securitiesValue: BigDecimal?,
    val total: String,
    val totalValue: BigDecimal?,
)
