/*
 * Converts a domain onboarding configuration entity into a presentation model, copying both URLs
 * unchanged and mapping the method through OnboardingMethodItem.fromEntity.
 */
package com.mivetix.android.framework.onboarding.presentation.model

import com.mivetix.android.framework.onboarding.domain.model.OnboardingConfigurationEntity

data class OnboardingConfigurationItem(
    val method: OnboardingMethodItem,
    val accountCreationUrl: String,
    val identityCreationUrl: String
) {
    companion object {
        /**
         * Named arguments keep each URL in its matching field, even though they are listed in a
         * different order from the constructor.
         */
        fun fromEntity(entity: OnboardingConfigurationEntity): OnboardingConfigurationItem =
            OnboardingConfigurationItem(
                method = OnboardingMethodItem.fromEntity(entity.method),
                identityCreationUrl = entity.identityCreationUrl,
                accountCreationUrl = entity.accountCreationUrl
            )
    }
}
