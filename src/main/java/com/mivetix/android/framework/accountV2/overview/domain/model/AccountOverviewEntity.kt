/*
 * Turns one account summary into the ordered lists of rows an account overview screen shows:
 * balance sections, services, settings, recommendations and documents. Each getter takes a flags
 * entity and, for services, an offers count, combines it with the summary's own fields, and builds
 * a list where every optional row is dropped by takeIf unless its condition holds. The getters
 * share no mutable state, so they can be called in any order and as often as needed.
 */
package com.mivetix.android.framework.accountV2.overview.domain.model

import com.mivetix.android.framework.accountV2.buyingPower.domain.model.BuyingPowerDetailsEntity
import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanEntity
import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanStatusEntity
import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackageEntity
import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackageTypeEntity
import com.mivetix.android.framework.extension.isStrictlyNegative
import java.math.BigDecimal

/**
 * Carries each amount twice: as a display string and, for several, as a nullable BigDecimal; the
 * getters only read the string forms plus buying power, lombard loan, trading packages and
 * recommendation number.
 */
public data class AccountOverviewEntity(
    val activeTradingPackages: List<TradingPackageEntity>,
    val buyingPower: BuyingPowerEntity,
    val buyingPowerDetails: BuyingPowerDetailsEntity,
    val cash: String,
    val cashValue: BigDecimal?,
    val client: String,
    val cryptocurrencies: String,
    val cryptocurrenciesCurrency: String,
    val currency: String,
    val dailyChange: String,
    val dailyChangeValue: BigDecimal,
    val dailyChangeVariation: String,
    val hasNegativeAmount: Boolean,
    val iban: String,
    val lombardLoan: LombardLoanEntity?,
    val performance: String,
    val performanceValue: BigDecimal?,
    val performanceVariation: String,
    val recommendationNumber: String,
    val securities: String,
    val securitiesValue: BigDecimal?,
    val total: String,
    val totalValue: BigDecimal?,
) {
    /**
     * Cash and assets rows are always present, in that order; crypto, margin and buying power
     * follow only when their conditions hold. Cash is the only row that can carry a warning, taken
     * from hasNegativeAmount.
     */
    public fun getSections(
        sectionsFlags: SectionsFlagsEntity,
    ): List<AccountOverviewSectionEntity> {
        val shouldDisplayBuyingPower = buyingPower.total.isNotBlank()
        // The null check comes before the extension call, so the call runs only on a non-null
        // value; a value that isStrictlyNegative reports as negative hides the margin row.
        val shouldDisplayMargin =
            sectionsFlags.hasMargin &&
                buyingPower.marginPerBuyingPowerValue != null &&
                !buyingPower.marginPerBuyingPowerValue.isStrictlyNegative()
        // listOfNotNull drops the rows whose takeIf gave null and keeps the rest in declared
        // order. The margin row falls back to an empty string if totalMargins is null.
        return listOfNotNull(
            AccountOverviewSectionEntity(
                currency = currency,
                hasWarning = hasNegativeAmount,
                id = AccountOverviewSectionEntity.Id.CASH,
                value = cash,
            ),
            AccountOverviewSectionEntity(
                currency = currency,
                hasWarning = false,
                id = AccountOverviewSectionEntity.Id.ASSETS,
                value = securities,
            ),
            AccountOverviewSectionEntity(
                currency = cryptocurrenciesCurrency,
                hasWarning = false,
                id = AccountOverviewSectionEntity.Id.CRYPTOCURRENCIES,
                value = cryptocurrencies,
            ).takeIf { sectionsFlags.hasCryptocurrencies },
            AccountOverviewSectionEntity(
                currency = currency,
                hasWarning = false,
                id = AccountOverviewSectionEntity.Id.MARGIN,
                value = buyingPower.totalMargins ?: "",
            ).takeIf { shouldDisplayMargin },
            AccountOverviewSectionEntity(
                currency = currency,
                hasWarning = false,
                id = AccountOverviewSectionEntity.Id.BUYING_POWER,
                value = buyingPower.total,
            ).takeIf { shouldDisplayBuyingPower },
        )
    }

    /**
     * Service order is fixed: staking, transfers, trading credits, lombard loan, offers.
     */
    public fun getServices(
        servicesFlags: ServicesFlagsEntity,
        offersCount: Int,
    ): List<AccountOverviewServiceEntity> {
        // A loan needs the flag, a present loan and any status but INVALID.
        val hasLombardLoan =
            servicesFlags.hasLombardLoan &&
                lombardLoan != null &&
                lombardLoan.status != LombardLoanStatusEntity.INVALID
        // An offers count of zero or below hides offers even when the flag is set.
        val hasOffers = servicesFlags.hasOffers && offersCount > 0
        // Needs no flag: an empty package list or one holding only UNKNOWN types hides trading
        // credits.
        val hasTradingCredits = activeTradingPackages.any { it.type != TradingPackageTypeEntity.UNKNOWN }

        return listOfNotNull(
            AccountOverviewServiceEntity.STAKING_CRYPTO_ASSETS.takeIf { servicesFlags.hasStakingCryptoAssets },
            AccountOverviewServiceEntity.CRYPTO_ASSETS_TRANSFERS.takeIf { servicesFlags.hasCryptocurrenciesTransfers },
            AccountOverviewServiceEntity.TRADING_CREDITS.takeIf { hasTradingCredits },
            AccountOverviewServiceEntity.LOMBARD_LOAN.takeIf { hasLombardLoan },
            AccountOverviewServiceEntity.OFFERS.takeIf { hasOffers },
        )
    }

    /**
     * Depends on flags alone, not on any account field.
     */
    public fun getSettings(
        settingsFlags: SettingsFlagsEntity,
    ): List<AccountOverviewSettingEntity> {
        return listOfNotNull(
            AccountOverviewSettingEntity.MOBILE_LEVEL3.takeIf { settingsFlags.hasMobileLevel3 },
            AccountOverviewSettingEntity.UNLINK_DEVICE.takeIf { settingsFlags.hasUnlinkDevice },
        )
    }

    public fun getRecommendations(
        servicesFlags: ServicesFlagsEntity,
    ): List<AccountOverviewRecommendationEntity> {
        // A blank or whitespace-only recommendation number hides the row even when the flag is on.
        val hasRecommendationNumber = servicesFlags.hasRecommendationNumber && recommendationNumber.isNotBlank()
        return listOfNotNull(
            AccountOverviewRecommendationEntity.RECOMMENDATION_NUMBER.takeIf { hasRecommendationNumber },
        )
    }

    /**
     * Yields the single documents row or an empty list, driven only by the flag.
     */
    public fun getDocuments(
        servicesFlags: ServicesFlagsEntity,
    ): List<AccountOverviewDocumentEntity> {
        return listOfNotNull(
            AccountOverviewDocumentEntity.DOCUMENTS.takeIf { servicesFlags.hasDocuments },
        )
    }
}
