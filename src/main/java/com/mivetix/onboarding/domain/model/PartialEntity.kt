/*
 * Contract for any type that exposes a list of onboarding exceptions.
 */
package com.mivetix.onboarding.domain.model

import com.mivetix.onboarding.domain.exception.OnboardingException

interface PartialEntity {
    val exceptions: List<OnboardingException>
}
