package com.mivetix.onboarding.domain.common

import com.mivetix.onboarding.domain.repository.OnboardingRepository

/**
 * OnboardingCommonUseCases class is responsible for providing use cases related to the onboarding process,
 * such as retrieving a list of country labels based on a given list of country codes.
 *
 * @param repository The repository that provides access to onboarding data.
 */
class OnboardingCommonUseCases(
    private val repository: OnboardingRepository
) {

    /**
     * Retrieves a list of localized country labels for the provided list of country codes.
     *
     * @param countryList List of country codes to fetch labels for.
     * @return A list of corresponding country labels.
     */
    suspend fun getCountryLabels(countryList: List<String>): List<String> {
        // This passes straight through to the repository, so ordering, empty input and unknown
        // codes are handled there and not filtered here.
        return repository.getCountryLabels(countryList)
    }
}
