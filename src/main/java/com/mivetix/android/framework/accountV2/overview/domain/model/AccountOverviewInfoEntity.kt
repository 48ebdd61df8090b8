/*
 * Holds one account overview as a single immutable value, combining display strings such as total,
 * performance and dailyChange with BigDecimal figures, and lists of sections, services, settings,
 * recommendations and documents typed by the sibling enums and section class.
 */
package com.mivetix.android.framework.accountV2.overview.domain.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanEntity
import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackageEntity
import java.math.BigDecimal

/**
 * Only lombardLoan and performanceValue are nullable, so dailyChangeValue must always be supplied
 * while a missing loan or performance figure is null; each list may be empty.
 */
data class AccountOverviewInfoEntity(
    val activeTradingPackages: List<TradingPackageEntity>,
    val client: String,
    val currency: String,
    val dailyChange: String,
    val dailyChangeValue: BigDecimal,
    val hasAccountHistory: Boolean,
    val hasAddMoney: Boolean,
    val iban: String,
    val lombardLoan: LombardLoanEntity?,
    val performance: String,
    val performanceValue: BigDecimal?,
    val recommendationNumber: String,
    val sections: List<AccountOverviewSectionEntity>,
    val services: List<AccountOverviewServiceEntity>,
    val settings: List<AccountOverviewSettingEntity>,
    val recommendations: List<AccountOverviewRecommendationEntity>,
    val documents: List<AccountOverviewDocumentEntity>,
    val total: String,
)
