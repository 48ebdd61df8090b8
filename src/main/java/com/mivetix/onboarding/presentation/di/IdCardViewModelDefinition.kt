/*
 * Builds an IdCardViewModel for Koin from the document use cases and error item factory in the
 * calling scope; as a (Scope, ParametersHolder) function object it serves as a definition lambda.
 */
package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.domain.dao.identification.document.DocumentUseCases
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.idcard.IdCardViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [IdCardViewModel] definition.
 */
internal object IdCardViewModelDefinition : (Scope, ParametersHolder) -> IdCardViewModel {
    /**
     * Parameters passed at injection time are never read here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IdCardViewModel {
        val documentUseCases = scope.get<DocumentUseCases>()
        val errorItemFactory = scope.get<ErrorItemFactory>()
        return IdCardViewModel(
            documentUseCases = documentUseCases,
            errorItemFactory = errorItemFactory
        )
    }
}
