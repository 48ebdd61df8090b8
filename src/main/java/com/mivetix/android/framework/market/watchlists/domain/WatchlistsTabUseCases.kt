/*
 * Turns the boolean flow from ProfileUseCases into the list of watchlist pills to show, and maps
 * each new emission to a fresh list.
 */
package com.mivetix.android.framework.market.watchlists.domain

import com.mivetix.android.framework.market.watchlists.domain.model.WatchlistsPillEntity
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class WatchlistsTabUseCases(
    private val profileUseCases: ProfileUseCases
) {

    fun getPills(): Flow<List<WatchlistsPillEntity>> {
        return profileUseCases.isLoggedInOrNeedBiometricAuthentication()
            .map { isLoggedIn ->
                if (isLoggedIn) {
                    // When the flag is true, all three pills are offered, with personal pages
                    // ahead of personal lists.
                    listOf(
                        WatchlistsPillEntity.FAVOURITES,
                        WatchlistsPillEntity.PERSONAL_PAGES,
                        WatchlistsPillEntity.PERSONAL_LISTS
                    )
                } else {
                    // Otherwise only favourites is offered, so the list is never empty.
                    listOf(
                        WatchlistsPillEntity.FAVOURITES
                    )
                }
            }
    }
}
