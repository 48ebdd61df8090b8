/*
 * Supplies the composable used as the trade button label.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

internal object ComposableSingletonsTradeButtonKt {
    /**
     * The Text uses sq_trade_it with SQTheme.typography.bodyMedium, so the label follows the app
     * theme's type scale rather than Material defaults.
     */
    internal val tradeButtonLabel: @Composable () -> Unit = {
                                    Text(
                                        text = stringResource(R.string.sq_trade_it),
                                        style = SQTheme.typography.bodyMedium
                                    )
                            }
}
