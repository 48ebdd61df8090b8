package com.mivetix.android.framework.onboarding.presentation.model

import com.mivetix.android.framework.onboarding.domain.model.OnboardingCredentialsEntity

data class OnboardingCredentialsItem(
    val username: String,
    val password: String
) {
    fun toEntity(): OnboardingCredentialsEntity = OnboardingCredentialsEntity(username, password)

    companion object {
        fun fromEntity(entity: OnboardingCredentialsEntity): OnboardingCredentialsItem =
            OnboardingCredentialsItem(entity.username, entity.password)
    }
}
