/*
 * Builds OffersRepository as OffersRepositoryInterface, taking its remote data source from the
 * Koin scope under environmentQualifier.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.offers.data.OffersRepository
import com.mivetix.android.framework.accountV2.offers.domain.OffersRepositoryInterface
import com.mivetix.android.framework.common.extensions.environmentQualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OffersRepositoryDefinition : Function2<Scope, ParametersHolder, OffersRepositoryInterface> {
    override fun invoke(scope: Scope, params: ParametersHolder): OffersRepositoryInterface {
        // Only an OffersDataSource bound to the qualifier that environmentQualifier yields is
        // injected here; an unqualified binding does not match.
        return OffersRepository(
            remoteDataSource = scope.get(qualifier = environmentQualifier)
        )
    }
}
