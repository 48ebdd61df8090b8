/*
 * Builds a CompanyDescriptionFakeDataSource on each call and returns it as a
 * CompanyDescriptionDataSource, so fake and real remote sources can stand behind the same
 * interface.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource.CompanyDescriptionDataSource
import com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource.CompanyDescriptionFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CompanyDescriptionFakeDataSourceDefinition :
    (Scope, ParametersHolder) -> CompanyDescriptionDataSource {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CompanyDescriptionDataSource {
        // Nothing is resolved from the scope and the parameters are never read, so this definition
        // needs no other registrations.
        return CompanyDescriptionFakeDataSource()
    }
}
