/*
 * Names the watchlist pills; WatchlistsTabUseCases picks which ones appear and their order.
 */
package com.mivetix.android.framework.market.watchlists.domain.model

enum class WatchlistsPillEntity {

    FAVOURITES,
    PERSONAL_LISTS,
    PERSONAL_PAGES
}
