/*
 * Supplies a new MutableIntState set to zero on every invocation, as a no-argument initializer
 * lambda.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

private object SectionsWarningResState : () -> MutableIntState {
    override fun invoke(): MutableIntState = mutableIntStateOf(0)
}
