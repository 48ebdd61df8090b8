/*
 * Holds the raw parts of an account overview response and merges them into one
 * AccountOverviewEntity. toEntity requires the overview block, takes the first crypto total if
 * there is one, and turns missing optional text and lists into empty values.
 */
package com.mivetix.android.framework.accountV2.overview.data.model

import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.model.CryptocurrenciesTotalValueDto
import com.mivetix.android.framework.accountV2.lombardLoan.data.model.LombardLoanDto
import com.mivetix.android.framework.accountV2.overview.domain.model.AccountOverviewEntity
import com.mivetix.android.framework.accountV2.tradingPackages.data.model.TradingPackageDto
import com.mivetix.android.framework.common.exception.ServiceUnavailableException

/**
 * Every field is nullable, but conversion fails only when accountOverview is null.
 */
data class AccountOverviewDataDto(
    val accountOverview: AccountOverviewDto?,
    val activeTradingPackages: List<TradingPackageDto>?,
    val cryptoCurrencyTotalValue: List<CryptocurrenciesTotalValueDto>?,
    val lombardLoan: LombardLoanDto?,
    val recommendationNumber: String?,
) {

    /**
     * Builds the entity field by field. Nested DTOs convert themselves, and buying power details
     * receive the overview currency as an argument.
     */
    fun toEntity(): AccountOverviewEntity {
        // A missing overview block is treated as the service being unavailable, so the caller gets
        // ServiceUnavailableException instead of an entity.
        val overview = accountOverview ?: throw ServiceUnavailableException()
        // Only the first crypto total is used. If the list is null or empty, both cryptocurrencies
        // and cryptocurrenciesCurrency become empty strings.
        val cryptoCurrencyValue = cryptoCurrencyTotalValue?.firstOrNull()

        // Null trading packages become an empty list, a null lombardLoan stays null, and a null
        // iban or recommendationNumber becomes an empty string.
        return AccountOverviewEntity(
            activeTradingPackages = activeTradingPackages.orEmpty().map { it.toEntity() },
            buyingPower = overview.buyingPower.toEntity(),
            buyingPowerDetails = overview.buyingPowerDetails.toEntity(overview.currency),
            cash = overview.cash,
            cashValue = overview.cashValue,
            client = overview.client,
            cryptocurrencies = cryptoCurrencyValue?.totalTxt.orEmpty(),
            cryptocurrenciesCurrency = cryptoCurrencyValue?.currency.orEmpty(),
            currency = overview.currency,
            dailyChange = overview.dailychange,
            dailyChangeValue = overview.dailychangeValue,
            dailyChangeVariation = overview.dailychangeVariation,
            hasNegativeAmount = overview.negativeAmount,
            iban = overview.iban.orEmpty(),
            lombardLoan = lombardLoan?.toEntity(),
            performance = overview.perf,
            performanceValue = overview.perfValue,
            performanceVariation = overview.perfVariation,
            recommendationNumber = recommendationNumber.orEmpty(),
            securities = overview.securities,
            securitiesValue = overview.securitiesValue,
            total = overview.total,
            totalValue = overview.totalValue,
        )
    }
}
