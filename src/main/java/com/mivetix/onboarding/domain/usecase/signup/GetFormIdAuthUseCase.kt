package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.model.AccountCharacteristicsEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * The id of the sign-up form (existing customer) for the given account characteristics.
 */
class GetFormIdAuthUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<AccountCharacteristicsEntity, String>() {

    override suspend fun run(param: AccountCharacteristicsEntity): String = onboardingRepository.getFormIdAuth(param)
}
