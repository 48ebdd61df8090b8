/*
 * Creates the watchlists tab view model for Koin, resolving its WatchlistsTabUseCases from the
 * scope on each call and leaving the parameters unread.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.watchlists.domain.WatchlistsTabUseCases
import com.mivetix.android.framework.market.watchlists.ui.WatchlistsTabViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WatchlistsTabViewModelFactory : (Scope, ParametersHolder) -> WatchlistsTabViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WatchlistsTabViewModel = WatchlistsTabViewModel(
        scope.get<WatchlistsTabUseCases>(),
    )
}
