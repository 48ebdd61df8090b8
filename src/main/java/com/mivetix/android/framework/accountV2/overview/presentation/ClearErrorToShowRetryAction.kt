/*
 * Resets the shared error state to null when invoked, which has the same effect as
 * ClearErrorToShowAction.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.runtime.MutableState

internal class ClearErrorToShowRetryAction(
    private val errorToShow: MutableState<Exception?>
) : () -> Unit {

    override fun invoke() {
        errorToShow.value = null
    }

}
