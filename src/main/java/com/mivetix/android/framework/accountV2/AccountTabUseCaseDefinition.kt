/*
 * Builds AccountTabUseCase for Koin from three unqualified scope lookups: the account tab
 * repository, the regulatory authority use cases and the white label use cases; the passed
 * parameters are ignored.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.root.domain.AccountTabUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountTabUseCaseDefinition : Function2<Scope, ParametersHolder, AccountTabUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountTabUseCase {
        return AccountTabUseCase(
            accountTabRepository = scope.get(),
            regulatoryAuthorityUseCases = scope.get(),
            whiteLabelUseCases = scope.get()
        )
    }
}
