/*
 * Koin factory that builds the local quotes-list source as QuotesListRoomLocalDataSource on top of
 * the QuotesDao taken from the scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListLocalDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListRoomLocalDataSource
import com.mivetix.android.framework.quotesV2.list.data.room.QuotesDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNUSED_PARAMETER")
internal object QuotesListLocalDataSourceFactory : Function2<Scope, ParametersHolder, QuotesListLocalDataSource> {
    /**
     * QuotesDao is fetched without a qualifier, unlike most sources in this package, so a single
     * unqualified DAO binding must exist.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuotesListLocalDataSource =
        QuotesListRoomLocalDataSource(scope.get<QuotesDao>())
}
