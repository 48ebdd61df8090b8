/*
 * Builds a CompanyDescriptionRemoteDataSource and exposes it as CompanyDescriptionDataSource,
 * taking its one constructor dependency from the calling Koin scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource.CompanyDescriptionDataSource
import com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource.CompanyDescriptionRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CompanyDescriptionRemoteDataSourceDefinition :
    (Scope, ParametersHolder) -> CompanyDescriptionDataSource {

    /**
     * get() infers its type from the constructor parameter, so that type must be registered in the
     * graph or resolution fails when this runs.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CompanyDescriptionDataSource = with(scope) { CompanyDescriptionRemoteDataSource(get()) }
}
