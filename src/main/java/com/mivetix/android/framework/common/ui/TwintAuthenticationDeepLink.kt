/*
 * Makes a deep link match intents by a fixed action string, which opens the destination the link
 * is attached to.
 */
package com.mivetix.android.framework.common.ui

import androidx.navigation.NavDeepLinkDslBuilder

internal object TwintAuthenticationDeepLink : (NavDeepLinkDslBuilder) -> Unit {

    override fun invoke(navDeepLinkDslBuilder: NavDeepLinkDslBuilder) {
        navDeepLinkDslBuilder.action = "com.mivetix.android.framework.intent.twint_authentication"
    }
}
