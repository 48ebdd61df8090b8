/*
 * Composable body that draws one social network as an icon button whose click calls onClick with
 * that network. The click action is remembered per onClick and network pair. The icon content is
 * wrapped in a composableLambda keyed 1440005478 that renders SocialNetworkIcon. When the change
 * bits allow skipping, nothing is emitted and the group is skipped.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.mivetix.android.framework.aboutMivetix.domain.model.SocialNetworkInfoEntity

internal class SocialNetworkButton(
    private val onClick: (SocialNetworkInfoEntity) -> Unit,
    private val socialNetwork: SocialNetworkInfoEntity,
    private val dirty: Int,
    private val dirty2: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedInteger: Int) {
        // Only recompose when inputs changed or skipping is not possible
        if ((changedInteger and 0x000B) != 0x0002 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1014666114,
                    changedInteger,
                    -1,
                    "com.mivetix.android.framework.aboutMivetix.presentation.SocialNetworksCard.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AboutMivetix.kt:259)",
                )
            }
            IconButton(
                onClick = remember(onClick, socialNetwork) { SocialNetworkClickAction(onClick, socialNetwork) },
                content = composableLambda(composer, 1440005478, true, SocialNetworkIcon(socialNetwork)),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
