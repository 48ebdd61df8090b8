/*
 * Koin factory that builds QuotesListUseCases by combining the quotes-list repository with the
 * regulatory-authority, white-label and profile use cases taken from the scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListRepositoryInterface
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNUSED_PARAMETER")
internal object QuotesListUseCasesFactory : Function2<Scope, ParametersHolder, QuotesListUseCases> {
    /**
     * Every dependency is resolved unqualified, and the repository arrives through its domain
     * interface, so the data sources it was built with are chosen by QuotesListRepositoryFactory.
     * The argument order must match the QuotesListUseCases constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuotesListUseCases =
        QuotesListUseCases(
            scope.get<QuotesListRepositoryInterface>(),
            scope.get<RegulatoryAuthorityUseCases>(),
            scope.get<WhiteLabelUseCases>(),
            scope.get<ProfileUseCases>()
        )
}
