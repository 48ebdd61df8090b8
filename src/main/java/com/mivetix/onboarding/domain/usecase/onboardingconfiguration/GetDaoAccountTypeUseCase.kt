/*
 * Derives the account type from the DAO configuration the repository returns, read with
 * readFromCache = true. The booking center picks the branch, and only the SQ_CH branch also looks
 * at product type and registration type.
 */
package com.mivetix.onboarding.domain.usecase.onboardingconfiguration

import com.mivetix.onboarding.domain.model.AccountTypeEntity
import com.mivetix.onboarding.domain.model.BookingCenterEntity
import com.mivetix.onboarding.domain.model.ProductTypeEntity
import com.mivetix.onboarding.domain.model.RegistrationTypeEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * The kind of account being opened, from the characteristics the onboarding backend holds for the user.
 */
class GetDaoAccountTypeUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<Unit, AccountTypeEntity>() {

    override suspend fun run(param: Unit): AccountTypeEntity {
        val characteristics = onboardingRepository.getDAOConfiguration(readFromCache = true)
        // Only the SQ_CH trading and forex cases use this flag. For example, SQ_CH with FOREX and
        // SMART gives SmartForexSQB, while any other registration type gives ForexSQB.
        val isSmart = characteristics.registrationType == RegistrationTypeEntity.SMART
        return when (characteristics.bookingCenter) {
            BookingCenterEntity.SQ_CH -> when (characteristics.productType) {
                ProductTypeEntity.TRADING -> if (isSmart) AccountTypeEntity.SmartTradingSQB else AccountTypeEntity.TradingSQB
                ProductTypeEntity.FOREX -> if (isSmart) AccountTypeEntity.SmartForexSQB else AccountTypeEntity.ForexSQB
                // INVEST_EASY maps to the smart variant whatever the registration type.
                ProductTypeEntity.INVEST_EASY -> AccountTypeEntity.SmartInvestEasySQB
                // A missing product type gives Unknown, as does any booking center not listed
                // below.
                null -> AccountTypeEntity.Unknown
            }
            // SQ_LU and SQ_MT share one account type.
            BookingCenterEntity.SQ_LU,
            BookingCenterEntity.SQ_MT -> AccountTypeEntity.TradingSQBE
            BookingCenterEntity.SQ_UAE -> AccountTypeEntity.TradingSQMEA
            BookingCenterEntity.SQ_CY -> AccountTypeEntity.ForexSQCM
            else -> AccountTypeEntity.Unknown
        }
    }
}
