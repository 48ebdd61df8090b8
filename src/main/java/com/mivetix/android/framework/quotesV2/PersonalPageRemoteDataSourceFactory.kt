/*
 * Koin factory that builds PersonalPageRemoteDataSource, the PersonalPageDataSource backed by the
 * PersonalPageServices API.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalPageDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.PersonalPageRemoteDataSource
import com.mivetix.android.framework.quotesV2.root.data.api.PersonalPageServices
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNUSED_PARAMETER")
internal object PersonalPageRemoteDataSourceFactory : Function2<Scope, ParametersHolder, PersonalPageDataSource> {
    /**
     * PersonalPageServices is resolved without a qualifier, so exactly one unqualified binding of
     * it must be registered in the scope or the lookup throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PersonalPageDataSource =
        PersonalPageRemoteDataSource(scope.get<PersonalPageServices>())
}
