/*
 * Supplies a FavoritesDataSource backed by FavoritesFakeDataSource, in the Koin definition shape
 * (Scope, ParametersHolder) -> FavoritesDataSource, so it can be registered where a definition
 * lambda is expected; neither argument is read.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.list.data.dataSource.FavoritesDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.FavoritesFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FavoritesFakeDataSourceFactory : (Scope, ParametersHolder) -> FavoritesDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FavoritesDataSource {
        // Each call builds a new instance, so any reuse comes from how the definition is
        // registered.
        return FavoritesFakeDataSource()
    }
}
