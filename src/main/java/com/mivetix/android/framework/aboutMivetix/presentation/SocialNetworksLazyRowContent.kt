/*
 * Packages the row's item builder as a (LazyListScope) -> Unit object, so it can be passed where
 * LazyRow content is expected.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import com.mivetix.android.framework.aboutMivetix.domain.model.SocialNetworkInfoEntity

// Content of the social networks row: one card per social network.
internal class SocialNetworksLazyRowContent(
    private val socialNetworks: State<List<SocialNetworkInfoEntity>>,
    private val onClick: (SocialNetworkInfoEntity) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Reads the State once per build, so all cards come from one list; an empty list adds no
        // items.
        val socialNetworksValue = socialNetworks.value
        // No key is given, so items are keyed by position.
        scope.items(socialNetworksValue) { card ->
            SocialNetworkCard(value = card, onClick = onClick)
        }
    }
}
