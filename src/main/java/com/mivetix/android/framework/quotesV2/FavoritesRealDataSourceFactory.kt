/*
 * Builds a FavoritesRealDataSource on the SharedPreferences held by the given Koin scope, returned
 * as the FavoritesDataSource interface; the parameters holder is unused.
 */
package com.mivetix.android.framework.quotesV2

import android.content.SharedPreferences
import com.mivetix.android.framework.quotesV2.list.data.dataSource.FavoritesDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.FavoritesRealDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FavoritesRealDataSourceFactory : (Scope, ParametersHolder) -> FavoritesDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FavoritesDataSource {
        // Resolution fails if the scope has no SharedPreferences binding, so one must be declared
        // alongside this factory.
        return FavoritesRealDataSource(
            scope.get<SharedPreferences>()
        )
    }
}
