/*
 * Supplies the onboarding implementation when Koin resolves PiwikInterface, so consumers depend
 * only on the interface.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.data.utils.PiwikInterface
import com.mivetix.onboarding.presentation.OnboardingPiwikImplementation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [PiwikInterface] definition.
 */
internal object OnboardingPiwikDefinition : (Scope, ParametersHolder) -> PiwikInterface {
    /**
     * Nothing is looked up from the scope or parameters, since the implementation is built with no
     * arguments.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PiwikInterface {
        return OnboardingPiwikImplementation()
    }
}
