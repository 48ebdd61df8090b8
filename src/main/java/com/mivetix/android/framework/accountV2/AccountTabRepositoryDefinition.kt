/*
 * Supplies a Koin factory function that builds AccountTabRepository as
 * AccountTabRepositoryInterface, resolving both of its remote data sources from the calling scope.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.root.data.AccountTabRepository
import com.mivetix.android.framework.accountV2.root.domain.AccountTabRepositoryInterface
import com.mivetix.android.framework.common.extensions.environmentQualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountTabRepositoryDefinition : Function2<Scope, ParametersHolder, AccountTabRepositoryInterface> {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountTabRepositoryInterface {
        // Both sources are looked up under environmentQualifier, so each must be registered with
        // that qualifier or resolution fails when the repository is built.
        return AccountTabRepository(
            remoteDataSource = scope.get(qualifier = environmentQualifier),
            regulatoryAuthorityRemoteDataSource = scope.get(qualifier = environmentQualifier)
        )
    }
}
