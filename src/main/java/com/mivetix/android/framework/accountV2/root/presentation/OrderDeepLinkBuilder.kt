/*
 * Deep-link configuration block that sets the destination's URI pattern to the string form of the
 * order deep-link item.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.navigation.NavDeepLinkDslBuilder

import com.mivetix.android.framework.common.ui.model.DeepLinkItem

internal object OrderDeepLinkBuilder : (NavDeepLinkDslBuilder) -> Unit {

    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.uriPattern = DeepLinkItem.Order.toString()
    }
}
