/*
 * Binds a social network to a click handler, giving a no-argument action that passes that network
 * to the handler when invoked.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

import com.mivetix.android.framework.aboutMivetix.domain.model.SocialNetworkInfoEntity

internal class SocialNetworkClickAction(
    private val onClick: (SocialNetworkInfoEntity) -> Unit,
    private val socialNetwork: SocialNetworkInfoEntity,
) : () -> Unit {

    override fun invoke() {
        onClick.invoke(socialNetwork)
    }
}
