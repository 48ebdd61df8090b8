/*
 * Item content for a lazy list of social networks. For each index it looks up the network,
 * provides its color as LocalContentColor and composes a SocialNetworkButton inside a
 * composableLambda. Before it decides whether to skip, it fills in any change bits the caller left
 * unset by asking the composer whether the item scope and the index changed. The combined mask
 * then decides between composing the item and skipping its group.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color

import com.mivetix.android.framework.aboutMivetix.domain.model.SocialNetworkInfoEntity

class SocialNetworkItemContent(
    private val items: List<SocialNetworkInfoEntity>,
    private val onClick: (SocialNetworkInfoEntity) -> Unit,
    private val dirty: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: Composer,
        changedInteger: Int,
    ) {
        sourceInformation(composer, "C145@6530L22:LazyDsl.kt#428nma")
        // Mark the item scope and index as changed or unchanged when not yet known
        var changedInteger1 = changedInteger
        // Clear bits 0x000E mean the scope's state is unknown, so composer.changed records 0x0004
        // for changed or 0x0002 for unchanged.
        if (changedInteger1 and 0x000E == 0) {
            changedInteger1 = changedInteger1 or if (composer.changed(
                    item) ) 0x0004 else 0x0002
        }
        // The index works the same way in bits 0x0070, with 0x0020 for changed and 0x0010 for
        // unchanged.
        if (changedInteger1 and 0x0070 == 0) {
            changedInteger1 = changedInteger1 or if (composer.changed(
                    index) ) 0x0020 else 0x0010 }
        // If both are unchanged the mask is 0x0012, and 0x0012 and 0x02DB = 0x0012. That is not
        // 0x0092, so the item is still composed.
        if ((changedInteger1 and 0x02DB) != 0x0092 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    changedInteger1,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)"
                )
            }
            // An index outside items throws IndexOutOfBoundsException.
            val socialNetwork = items[index]
            CompositionLocalProvider(
                LocalContentColor provides Color(socialNetwork.colorRes),
                content = composableLambda(composer, 1014666114, true,
                    SocialNetworkButton(onClick, socialNetwork, dirty, changedInteger1 and 0x000E)
                ),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
