package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.list.data.room.QuotesDao
import com.mivetix.android.framework.room.data.dataSource.MivetixDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The DAO comes from MivetixDatabase, which must be bound in the scope.
 */
internal object QuotesDaoFactory : (Scope, ParametersHolder) -> QuotesDao {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuotesDao {
        return scope.get<MivetixDatabase>().quotesDao()
    }
}
