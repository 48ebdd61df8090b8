/*
 * Forwards each first-deposit onboarding step straight to the injected OnboardingRepository,
 * keeping no state or logic of its own: reading and setting the country, listing supported
 * countries, fetching payment requisites and submitting identification.
 */
package com.mivetix.onboarding.domain.dao.firstDeposit

import com.mivetix.onboarding.domain.dao.firstDeposit.model.PaymentRequisitesEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository

class FirstDepositUseCases(private val repository: OnboardingRepository) {

    suspend fun getFirstDepositCountry(): String {
        return repository.getFirstDepositCountry()
    }

    suspend fun getSupportedFirstDepositCountries(): List<String> {
        return repository.getSupportedFirstDepositCountries()
    }

    suspend fun setFirstDepositCountry(country: String) {
        return repository.setFirstDepositCountry(country)
    }

    /**
     * A null result from the repository reaches callers unchanged, so they must handle absent
     * requisites.
     */
    suspend fun getPaymentRequisites(): PaymentRequisitesEntity? {
        return repository.getPaymentRequisites()
    }

    suspend fun submitFirstDepositIdentification() {
        return repository.submitFirstDepositIdentification()
    }
}
