/*
 * Turns an AccountOverviewInfoEntity into the display model for the account overview screen. The
 * companion's fromEntity builds the whole item in one pass. It formats the money strings with the
 * entity currency, picks arrow drawables from the numeric change values and maps each shortcut
 * list and the optional lombard loan to presentation items. The flags for daily change, IBAN,
 * performance and total come from the raw entity strings being non-blank, not from the formatted
 * text. hasTotalToShow combines three of those flags.
 */
package com.mivetix.android.framework.accountV2.overview.presentation.model

import androidx.annotation.DrawableRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanItem
import com.mivetix.android.framework.accountV2.overview.domain.model.AccountOverviewInfoEntity
import com.mivetix.android.framework.accountV2.tradingPackages.presentation.model.TradingPackageItem
import com.mivetix.android.framework.accountV2.tradingPackages.presentation.model.TradingPackagesItem
import com.mivetix.android.framework.common.extensions.withCurrency
import com.mivetix.android.framework.extension.toVariationArrow

/**
 * Immutable screen state. The two PrefixDrawable fields hold drawable resource ids rather than
 * numbers, and lombardLoan is null when the entity has no loan.
 */
data class AccountOverviewItem(
    val client: String,
    val dailyChange: CharSequence,
    @DrawableRes val dailyChangePrefixDrawable: Int,
    val hasAccountHistory: Boolean,
    val hasAddMoney: Boolean,
    val hasDailyChange: Boolean,
    val hasIban: Boolean,
    val hasPerformance: Boolean,
    val hasTotal: Boolean,
    val iban: String,
    val performance: CharSequence,
    @DrawableRes val performancePrefixDrawable: Int,
    val sections: List<AccountOverviewShortcutItem.Section>,
    val services: List<AccountOverviewShortcutItem.Service>,
    val settings: List<AccountOverviewShortcutItem.Setting>,
    val recommendations: List<AccountOverviewShortcutItem.Recommendation>,
    val documents: List<AccountOverviewShortcutItem.Document>,
    val total: CharSequence,
    val lombardLoan: LombardLoanItem?,
    val tradingPackages: TradingPackagesItem
) {

    /**
     * True if any one of the three figures is present, so a blank total with a non-blank
     * performance still yields true.
     */
    fun hasTotalToShow(): Boolean = hasTotal || hasPerformance || hasDailyChange

    companion object {
        /**
         * A missing performanceValue falls back to the right arrow drawable, while
         * dailyChangeValue is always converted directly. Only active trading packages are mapped,
         * and the second TradingPackagesItem list is always empty here.
         */
        fun fromEntity(entity: AccountOverviewInfoEntity): AccountOverviewItem =
            AccountOverviewItem(
                client = entity.client,
                dailyChange = entity.dailyChange.withCurrency(entity.currency),
                dailyChangePrefixDrawable = entity.dailyChangeValue.toVariationArrow(),
                hasAccountHistory = entity.hasAccountHistory,
                hasAddMoney = entity.hasAddMoney,
                hasDailyChange = entity.dailyChange.isNotBlank(),
                hasIban = entity.iban.isNotBlank(),
                hasPerformance = entity.performance.isNotBlank(),
                hasTotal = entity.total.isNotBlank(),
                iban = entity.iban,
                performance = entity.performance.withCurrency(entity.currency),
                performancePrefixDrawable = entity.performanceValue?.toVariationArrow() ?: R.drawable.sq_ic_arrow_right,
                sections = entity.sections.map { AccountOverviewShortcutItem.Section.fromEntity(it) },
                services = entity.services.map { AccountOverviewShortcutItem.Service.fromEntity(it) },
                settings = entity.settings.map { AccountOverviewShortcutItem.Setting.fromEntity(it) },
                recommendations = entity.recommendations.map { AccountOverviewShortcutItem.Recommendation.fromEntity(it) },
                documents = entity.documents.map { AccountOverviewShortcutItem.Document.fromEntity(it) },
                total = entity.total.withCurrency(entity.currency),
                lombardLoan = entity.lombardLoan?.let { LombardLoanItem.fromEntity(it) },
                tradingPackages = TradingPackagesItem(
                    entity.activeTradingPackages.map { TradingPackageItem.fromEntity(it) },
                    emptyList()
                )
            )
    }
}
