package com.mivetix.android.framework.common.ui.model

/**
 * Deep links that the account tab's nested nav host registers; each URL is the pattern of the
 * matching [DeepLinkItem], so a link opened by the main graph also reaches the nested screen.
 */
enum class AppRouteItem(val deeplinkUrl: String) {
    ACCOUNT_OVERVIEW(DeepLinkItem.AccountOverview.toString()),
    ACCOUNT_ORDERS(DeepLinkItem.Order.toString()),
}
