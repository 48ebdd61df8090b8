/*
 * Supplies fresh disclaimer checkbox state: each call returns a new MutableState starting
 * unchecked, so no two fields share one.
 */
package com.mivetix.android.framework.advisory.questionnaire.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Implementation for factory `() -> MutableState<Boolean>`
 */
internal object DisclaimerCheckedStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
