package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.room.data.dataSource.MivetixDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CompanyDescriptionDaoDefinition : (Scope, ParametersHolder) -> com.mivetix.android.framework.quotesV2.companyDescription.data.room.CompanyDescriptionDao {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        with(scope) {
            // The DAO is taken from MivetixDatabase, which must itself be resolvable from this
            // scope.
            get<MivetixDatabase>().companyDescriptionDao()
        }
}
