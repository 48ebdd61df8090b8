package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.quotesV2.fullquote.data.dataSource.FullquoteLocalDataSource
import com.mivetix.android.framework.quotesV2.fullquote.data.dataSource.FullquoteRoomLocalDataSource
import com.mivetix.android.framework.quotesV2.fullquote.data.room.FullquoteDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Room-backed local source. It needs the FullquoteDao, which FullquoteDaoFactory takes from
 * MivetixDatabase, and a CoroutineDispatchersProvider. Both are resolved on each invoke.
 */
object LocalFullquoteDataSourceFactory : Function2<Scope, ParametersHolder, FullquoteLocalDataSource> {
    override fun invoke(scope: Scope, it: ParametersHolder): FullquoteLocalDataSource =
        FullquoteRoomLocalDataSource(
            scope.get<FullquoteDao>(),
            scope.get<CoroutineDispatchersProvider>()
        )
}
