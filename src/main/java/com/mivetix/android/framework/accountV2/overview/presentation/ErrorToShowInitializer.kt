/*
 * Creates a new Compose state holding no error, used as the starting value for error tracking.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ErrorToShowInitializer : () -> MutableState<Exception?> {

    override fun invoke(): MutableState<Exception?> = mutableStateOf(null)

}
