/*
 * Builds WatchlistsTabUseCases for Koin from the ProfileUseCases bound in the scope, and
 * WatchlistsTabViewModelFactory resolves the result for its view model.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.watchlists.domain.WatchlistsTabUseCases
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WatchlistsTabUseCasesFactory : (Scope, ParametersHolder) -> WatchlistsTabUseCases {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WatchlistsTabUseCases = WatchlistsTabUseCases(
        scope.get<ProfileUseCases>(),
    )
}
