/*
 * Shares a composable that draws the share icon described by sq_share_quote.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

internal object `ComposableSingletons$SQShareButtonKt` {
    /**
     * The tint reads LocalContentColor at composition, so the icon adopts the color that its
     * enclosing button or surface provides and changes along with it.
     */
    internal val lambda_1: @Composable () -> Unit = {
                                                Icon(
                                                    painter = painterResource(R.drawable.sq_ic_share),
                                                    contentDescription = stringResource(R.string.sq_share_quote),
                                                    tint = LocalContentColor.current
                                                )
                                            }
}
