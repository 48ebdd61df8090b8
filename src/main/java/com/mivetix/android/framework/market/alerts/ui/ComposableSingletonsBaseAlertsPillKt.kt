package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

/**
 * Holds the content of the add button as one shared lambda instance.
 */
internal object ComposableSingletonsBaseAlertsPillKt {
    internal val AddIcon: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.sq_ic_add), contentDescription = stringResource(R.string.sq_add))
    }
}
