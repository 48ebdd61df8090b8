/*
 * Maps each domain account tab to a title string resource and a route for the UI.
 */
package com.mivetix.android.framework.accountV2.root.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.root.domain.model.AccountTabEntity
import com.mivetix.android.framework.common.ui.model.RouteItem

/**
 * Names must match AccountTabEntity. The route of each tab is also its start destination.
 */
enum class AccountTabItem(
    @StringRes val title: Int,
    val route: RouteItem,
) {
    OVERVIEW(R.string.sq_account_tab_overview, RouteItem.Account.Overview.Root),
    PAYMENTS(R.string.sq_payments, RouteItem.Account.Payments),
    CARDS(R.string.sq_cards, RouteItem.Account.Cards);

    companion object {
        /**
         * valueOf throws IllegalArgumentException when an entity name has no item here, for
         * example a new AccountTabEntity constant added without a matching item.
         */
        fun fromEntity(entity: AccountTabEntity): AccountTabItem = valueOf(entity.name)
    }
}
