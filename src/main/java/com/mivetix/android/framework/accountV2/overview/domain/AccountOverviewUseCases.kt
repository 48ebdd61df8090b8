/*
 * Builds the overview by joining the account data, the offers count and feature flags derived from
 * the white label, the regulatory authority and the device. getAccountOverview combines the two
 * repository flows with flags(), and flags() merges five sources into one Flags value. toInfo then
 * copies the account fields and hands each flag group to the section, service and settings
 * builders. A failed overview stays failed, and the flags and the count apply only to a successful
 * one.
 */
package com.mivetix.android.framework.accountV2.overview.domain

import com.mivetix.android.framework.accountV2.overview.domain.model.AccountOverviewEntity
import com.mivetix.android.framework.accountV2.overview.domain.model.AccountOverviewInfoEntity
import com.mivetix.android.framework.accountV2.overview.domain.model.SectionsFlagsEntity
import com.mivetix.android.framework.accountV2.overview.domain.model.ServicesFlagsEntity
import com.mivetix.android.framework.accountV2.overview.domain.model.SettingsFlagsEntity
import com.mivetix.android.framework.device.domain.DeviceUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

/**
 * Decides which sections, services and settings the overview offers. Crypto, margin, offers and
 * the recommendation number are services of the bank's own brand; the Lombard loan and mobile
 * level 3 exist at the Swiss bank only; unlinking needs a registered device.
 */
class AccountOverviewUseCases(
    private val accountOverviewRepository: AccountOverviewRepositoryInterface,
    private val deviceUseCases: DeviceUseCases,
    private val regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
    private val whiteLabelUseCases: WhiteLabelUseCases,
) {

    /**
     * combine waits until all three flows have emitted once, then emits again on each new value
     * from any of them. Result.map passes a failure through unchanged and applies toInfo only on
     * success. For example, a loaded overview with an offers count of 3 yields info whose services
     * receive 3, while a failed overview yields that same failure whatever the flags are.
     */
    fun getAccountOverview(): Flow<Result<AccountOverviewInfoEntity>> =
        combine(
            accountOverviewRepository.getAccountOverview(),
            accountOverviewRepository.getOffersCount(),
            flags(),
        ) { overviewResult, offersCount, flags ->
            overviewResult.map { overview -> overview.toInfo(flags, offersCount) }
        }

    /**
     * The device id is read only once: firstOrNull takes its first value, or null if the flow ends
     * empty. Later changes to the id therefore do not update the flags.
     */
    private fun flags(): Flow<Flags> = combine(
        whiteLabelUseCases.getWhiteLabel(),
        regulatoryAuthorityUseCases.getRegulatoryAuthority(),
        whiteLabelUseCases.hasAddMoney(),
        whiteLabelUseCases.hasAccountHistory(),
        flow { emit(deviceUseCases.getMid().firstOrNull()) },
    ) { whiteLabel, regulatoryAuthority, hasAddMoney, hasAccountHistory, mid ->
        val isOwnBrand = whiteLabel == WhiteLabelEntity.MIVETIX
        val isSwiss = regulatoryAuthority == RegulatoryAuthorityEntity.SWITZERLAND
        // hasDocuments is always true. Every other flag follows from the brand, the authority, the
        // two white label checks or the device id, and a null or blank id turns unlinking off.
        Flags(
            sections = SectionsFlagsEntity(
                hasAddMoney = hasAddMoney,
                hasCryptocurrencies = isOwnBrand,
                hasMargin = isOwnBrand,
            ),
            services = ServicesFlagsEntity(
                hasAccountHistory = hasAccountHistory,
                hasCryptocurrenciesTransfers = isOwnBrand,
                hasDocuments = true,
                hasLombardLoan = isSwiss,
                hasOffers = isOwnBrand,
                hasRecommendationNumber = isOwnBrand,
                hasStakingCryptoAssets = isOwnBrand,
            ),
            settings = SettingsFlagsEntity(
                hasMobileLevel3 = isSwiss,
                hasUnlinkDevice = !mid.isNullOrBlank(),
            ),
        )
    }

    /**
     * The account fields and two flags are copied flat, next to the results of getSections,
     * getServices, getSettings, getRecommendations and getDocuments. Only getServices also
     * receives the offers count.
     */
    private fun AccountOverviewEntity.toInfo(flags: Flags, offersCount: Int) = AccountOverviewInfoEntity(
        activeTradingPackages = activeTradingPackages,
        client = client,
        currency = currency,
        dailyChange = dailyChange,
        dailyChangeValue = dailyChangeValue,
        hasAccountHistory = flags.services.hasAccountHistory,
        hasAddMoney = flags.sections.hasAddMoney,
        iban = iban,
        lombardLoan = lombardLoan,
        performance = performance,
        performanceValue = performanceValue,
        recommendationNumber = recommendationNumber,
        sections = getSections(flags.sections),
        services = getServices(flags.services, offersCount),
        settings = getSettings(flags.settings),
        recommendations = getRecommendations(flags.services),
        documents = getDocuments(flags.services),
        total = total,
    )

    /**
     * Groups the three flag sets so that one combine can emit them together.
     */
    private data class Flags(
        val sections: SectionsFlagsEntity,
        val services: ServicesFlagsEntity,
        val settings: SettingsFlagsEntity,
    )
}
