/*
 * Supplies a CompanyDescriptionRoomLocalDataSource wherever a CompanyDescriptionLocalDataSource is
 * requested, pulling both of its dependencies from the scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource.CompanyDescriptionLocalDataSource
import com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource.CompanyDescriptionRoomLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CompanyDescriptionRoomLocalDataSourceDefinition :
    (Scope, ParametersHolder) -> CompanyDescriptionLocalDataSource {

    /**
     * Each get() infers its type from the matching constructor parameter; the parameters holder is
     * ignored.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CompanyDescriptionLocalDataSource = with(scope) { CompanyDescriptionRoomLocalDataSource(get(), get()) }
}
