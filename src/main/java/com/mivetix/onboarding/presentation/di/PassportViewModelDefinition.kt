/*
 * Builds a PassportViewModel for Koin from the document use cases and error item factory in the
 * calling scope. Its wiring matches the ID card definition, so the two screens share document
 * handling.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.domain.dao.identification.document.DocumentUseCases
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passport.PassportViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [PassportViewModel] definition.
 */
internal object PassportViewModelDefinition : (Scope, ParametersHolder) -> PassportViewModel {
    /**
     * Injection parameters are ignored, so every instance is wired only from the scope's bindings.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PassportViewModel {
        val documentUseCases = scope.get<DocumentUseCases>()
        val errorItemFactory = scope.get<ErrorItemFactory>()
        return PassportViewModel(
            documentUseCases = documentUseCases,
            errorItemFactory = errorItemFactory
        )
    }
}
