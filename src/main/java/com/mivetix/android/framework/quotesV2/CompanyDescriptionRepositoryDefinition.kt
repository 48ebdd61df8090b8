/*
 * Assembles a CompanyDescriptionRepository from two scope-resolved data sources and hands it out
 * as CompanyDescriptionRepositoryInterface, so consumers depend only on the domain interface and
 * not on the data-layer class.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.quotesV2.companyDescription.data.CompanyDescriptionRepository
import com.mivetix.android.framework.quotesV2.companyDescription.domain.CompanyDescriptionRepositoryInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CompanyDescriptionRepositoryDefinition :
    (Scope, ParametersHolder) -> CompanyDescriptionRepositoryInterface {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CompanyDescriptionRepositoryInterface = with(scope) {
        // The second argument has no qualifier, unlike the first, so it takes the default
        // definition of its type whatever the environment.
        CompanyDescriptionRepository(
            // the remote source (fake or real) is picked by the environment qualifier
            get(qualifier = environmentQualifier),
            get()
        )
    }
}
