/*
 * Shares one composable that draws the overflow-menu icon.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

internal object ComposableSingletonsOverflowMenuKt {
    /**
     * No tint is passed, so Icon falls back to its default tint from the surrounding content
     * color, and contentDescription comes from sq_menu.
     */
    internal val overflowMenuIcon: @Composable () -> Unit = {
                                        Icon(
                                            painter = painterResource(R.drawable.sq_ic_overflow_menu),
                                            contentDescription = stringResource(R.string.sq_menu)
                                        )
                                    }
}
