/*
 * Factory that returns a new MutableIntState starting at zero each time it is invoked, usable as
 * an initializer.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

private object SectionWithHeaderWarningResState : () -> MutableIntState {
    override fun invoke(): MutableIntState = mutableIntStateOf(0)
}
