package com.mivetix.android.framework.market.watchlists.ui

import androidx.navigation.NavOptionsBuilder
import com.mivetix.android.framework.common.ui.model.RouteItem

// Removes the personal lists destination itself from the back stack before navigating to it again
internal object NavigateSafeOptions : (NavOptionsBuilder) -> Unit {
    /**
     * Repeated opens replace the personal lists entry instead of stacking copies of it.
     */
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(route = RouteItem.Market.Watchlists.PersonalLists.route, popUpToBuilder = PopUpToInclusive)
    }
}
