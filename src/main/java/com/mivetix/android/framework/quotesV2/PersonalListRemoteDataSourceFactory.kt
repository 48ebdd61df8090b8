/*
 * Koin factory that builds PersonalListRemoteDataSource, the PersonalListDataSource backed by the
 * PersonalListServices API.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalListDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalListRemoteDataSource
import com.mivetix.android.framework.quotesV2.root.data.api.PersonalListServices
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNUSED_PARAMETER")
internal object PersonalListRemoteDataSourceFactory : Function2<Scope, ParametersHolder, PersonalListDataSource> {
    /**
     * PersonalListServices is resolved without a qualifier, so exactly one unqualified binding of
     * it must be registered in the scope or the lookup throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PersonalListDataSource =
        PersonalListRemoteDataSource(scope.get<PersonalListServices>())
}
