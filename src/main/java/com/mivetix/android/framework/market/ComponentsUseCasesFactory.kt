/*
 * Builds ComponentsUseCases for Koin from its single dependency, the RegulatoryAuthorityUseCases
 * resolved out of the scope the definition runs in.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.components.domain.ComponentsUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ComponentsUseCasesFactory : (Scope, ParametersHolder) -> ComponentsUseCases {
    /**
     * The parameters are ignored, and resolution fails if RegulatoryAuthorityUseCases is not
     * bound.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ComponentsUseCases = ComponentsUseCases(
        scope.get<RegulatoryAuthorityUseCases>(),
    )
}
