package com.mivetix.android.framework.accountV2.lending.presentation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

/**
 * Trade icon, described by the trade label for accessibility.
 */
internal val tradeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.sq_ic_trade),
        contentDescription = stringResource(id = R.string.sq_trade_it)
    )
}
