/*
 * Maps each bottom bar section to its label, its icon and the route that opens it. Domain entities
 * become entries through fromEntity, which matches them by name, so entry names must equal
 * BottomBarEntity's names.
 */
package com.mivetix.android.framework.common.ui.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.domain.model.BottomBarEntity

/**
 * Bottom bar entries: label, animated icon and the root route of the section.
 */
enum class BottomBarItem(
    @StringRes val labelRes: Int,
    @DrawableRes val iconRes: Int,
    val route: RouteItem,
) {
    ACCOUNT(R.string.sq_tab_account, R.drawable.sq_ic_tab_account, RouteItem.Account.Root),
    INSPIRATION(R.string.sq_tab_inspiration, R.drawable.sq_ic_tab_inspiration, RouteItem.Inspiration.Root),
    MARKET(R.string.sq_tab_market, R.drawable.sq_ic_tab_market, RouteItem.Market.Root);

    companion object {
        /**
         * valueOf throws IllegalArgumentException when no entry has the entity's name, so a new
         * BottomBarEntity value needs an entry here with the same name.
         */
        fun fromEntity(entity: BottomBarEntity): BottomBarItem = valueOf(entity.name)
    }
}
