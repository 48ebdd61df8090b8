/*
 * Presentation mirror of the domain onboarding method enum.
 */
package com.mivetix.android.framework.onboarding.presentation.model

import com.mivetix.android.framework.onboarding.domain.model.OnboardingMethodEntity

enum class OnboardingMethodItem {
    IN_APP, VIA_WEB;

    companion object {
        /**
         * valueOf matches by constant name and throws IllegalArgumentException for any entity name
         * not declared here.
         */
        fun fromEntity(entity: OnboardingMethodEntity) = valueOf(entity.name)
    }
}
