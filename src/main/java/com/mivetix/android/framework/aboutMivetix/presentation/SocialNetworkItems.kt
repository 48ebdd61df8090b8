/*
 * Adds the social network buttons to a lazy list, one item per entity, each forwarding clicks to
 * the same callback.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.mivetix.android.framework.aboutMivetix.domain.model.SocialNetworkInfoEntity

/**
 * One button per social network, in list order.
 */
internal fun LazyListScope.SocialNetworkItems(
    socialNetworks: List<SocialNetworkInfoEntity>,
    onClick: (SocialNetworkInfoEntity) -> Unit,
) {
    // No key is given, so items are identified by position.
    items(socialNetworks) { socialNetwork ->
        SocialNetworkCard(value = socialNetwork, onClick = onClick)
    }
}
