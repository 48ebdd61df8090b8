/*
 * Deep-link block that sets the destination's URI pattern to the string form of
 * DeepLinkItem.Search.
 */
package com.mivetix.android.framework.common.ui

import androidx.navigation.NavDeepLinkDslBuilder
import com.mivetix.android.framework.common.ui.model.DeepLinkItem

internal object SearchDeepLink : Function1<NavDeepLinkDslBuilder, Unit> {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = DeepLinkItem.Search.toString()
    }
}
