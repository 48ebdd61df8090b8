/*
 * Renders one social network as an icon button tinted with the entity's ARGB colour, which passes
 * the entity back to the caller on click.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.aboutMivetix.domain.model.SocialNetworkInfoEntity

/**
 * The network's logo, tinted in its brand colour, as a button reporting the network on click.
 */
@Composable
internal fun SocialNetworkCard(
    value: SocialNetworkInfoEntity,
    onClick: (SocialNetworkInfoEntity) -> Unit,
) {
    // Icon reads LocalContentColor for its tint, so providing the brand colour here colours the
    // logo.
    CompositionLocalProvider(LocalContentColor provides Color(value.colorRes)) {
        // Remembering the action keyed on onClick and value keeps the same action object across
        // recompositions until either changes.
        IconButton(onClick = remember(onClick, value) { SocialNetworkClickAction(onClick, value) }) {
            Icon(
                painter = painterResource(value.logoRes),
                contentDescription = stringResource(value.nameRes),
            )
        }
    }
}
