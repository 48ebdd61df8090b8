/*
 * Composable body that draws the icon of one social network, loading its painter from logoRes and
 * its content description from nameRes. Both values are read from Android resources during
 * composition. It is the content of the icon button built for the same network.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.aboutMivetix.domain.model.SocialNetworkInfoEntity

internal class SocialNetworkIcon(
    private val socialNetwork: SocialNetworkInfoEntity,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedInteger: Int) {
        // Only recompose when inputs changed or skipping is not possible
        if ((changedInteger and 0x000B) != 0x0002 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1440005478,
                    changedInteger,
                    -1,
                    "com.mivetix.android.framework.aboutMivetix.presentation.SocialNetworksCard.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AboutMivetix.kt:260)"
                )
            }
            Icon(
                painter = painterResource(socialNetwork.logoRes),
                contentDescription = stringResource(socialNetwork.nameRes),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
