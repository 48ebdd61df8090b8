/*
 * Creates a new Compose boolean state that starts as false, so the logout dialog is hidden at
 * first.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowLogoutDialogInitializer : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)

}
