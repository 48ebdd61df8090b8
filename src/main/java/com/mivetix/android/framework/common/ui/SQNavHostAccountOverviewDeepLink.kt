/*
 * Configures a navigation deep link builder by setting its URI pattern to the string form of the
 * account overview deep link item.
 */
package com.mivetix.android.framework.common.ui

import androidx.navigation.NavDeepLinkDslBuilder
import com.mivetix.android.framework.common.ui.model.DeepLinkItem

object SQNavHostAccountOverviewDeepLink {

    operator fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.apply {
            uriPattern = DeepLinkItem.AccountOverview.toString()
        }
    }
}
