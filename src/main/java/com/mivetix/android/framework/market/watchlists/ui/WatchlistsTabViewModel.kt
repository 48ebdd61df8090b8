package com.mivetix.android.framework.market.watchlists.ui

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.market.watchlists.domain.WatchlistsTabUseCases
import com.mivetix.android.framework.market.watchlists.ui.model.WatchlistsPillItem
import kotlinx.coroutines.flow.Flow

class WatchlistsTabViewModel(
    watchlistsTabUseCases: WatchlistsTabUseCases,
) : ViewModel() {

    /** Favourites only while logged out; personal pages and lists too once logged in. */
    val pills: Flow<List<WatchlistsPillItem>> = watchlistsTabUseCases.getPills().mapList { WatchlistsPillItem.fromEntity(it) }
}
