/*
 * Provides a shared back-arrow icon composable for a title app bar.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

internal object `ComposableSingletons$SQTitleAppBarKt` {
    /**
     * Draws sq_ic_back_arrow described as sq_go_back with the default tint; the top-bar file in
     * this package defines an identical icon, so changing one does not change the other.
     */
    internal val lambda_1: @Composable () -> Unit = {
                                                            Icon(
                                                                painter = painterResource(R.drawable.sq_ic_back_arrow),
                                                                contentDescription = stringResource(R.string.sq_go_back)
                                                            )
                                                        }
}
