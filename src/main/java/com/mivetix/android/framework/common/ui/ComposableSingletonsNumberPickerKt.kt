/*
 * Provides two shared icon composables built from framework drawables and strings, one paired with
 * a decrease-value description and one with an increase-value description. Both read
 * MaterialTheme.colors.secondary at composition time, so they follow whatever theme wraps the
 * caller rather than a fixed color. The lambdas hold no state and can be passed to any slot that
 * takes a no-argument composable.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

internal object `ComposableSingletons$NumberPickerKt` {
    /**
     * Pairs the sq_ic_expand drawable with the sq_decrease_value description, so screen readers
     * announce a decrease action for this icon; swapping the drawable alone would not change what
     * is announced.
     */
    internal val lambda_1: @Composable () -> Unit = {
                                                                                Icon(
                                                                                    painter = painterResource(
                                                                                        R.drawable.sq_ic_expand
                                                                                    ),
                                                                                    contentDescription = stringResource(
                                                                                        R.string.sq_decrease_value
                                                                                    ),
                                                                                    tint = MaterialTheme.colors.secondary
                                                                                )
                                                                            }

    /**
     * Mirrors lambda_1 with the sq_ic_collapse drawable, the sq_increase_value description and the
     * same secondary tint, so both picker icons stay alike when the theme changes.
     */
    internal val lambda_2: @Composable () -> Unit = {
                                                                                Icon(
                                                                                    painter = painterResource(
                                                                                        R.drawable.sq_ic_collapse
                                                                                    ),
                                                                                    contentDescription = stringResource(
                                                                                        R.string.sq_increase_value
                                                                                    ),
                                                                                    tint = MaterialTheme.colors.secondary
                                                                                )
                                                                            }
}
