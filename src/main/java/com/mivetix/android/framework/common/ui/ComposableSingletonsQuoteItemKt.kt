/*
 * Provides a shared composable that shows the trade icon.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

internal object `ComposableSingletons$QuoteItemKt` {
    /**
     * The content description uses sq_trade_it, the same string the trade button label in this
     * package reads, and with no tint the icon takes the default content color.
     */
    internal val lambda_1: @Composable () -> Unit = {
                                                    Icon(
                                                        painter = painterResource(R.drawable.sq_ic_trade),
                                                        contentDescription = stringResource(R.string.sq_trade_it)
                                                    )
                                                }
}
