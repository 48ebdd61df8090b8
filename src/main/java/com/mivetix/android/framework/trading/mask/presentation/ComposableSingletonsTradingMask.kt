package com.mivetix.android.framework.trading.mask.presentation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

/**
 * Composable lambdas shared by the trading mask.
 */
object `ComposableSingletons$TradingMaskKt` {

    /**
     * Back arrow icon.
     */
    @Suppress("ktlint:standard:property-naming")
    internal var `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.sq_ic_back_arrow),
            contentDescription = stringResource(id = R.string.sq_go_back),
        )
    }
}
