/*
 * Clears the shared error state to null so any error display driven by it disappears.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.runtime.MutableState

internal class ClearErrorToShowAction(
    private val errorToShow: MutableState<Exception?>
) : () -> Unit {

    override fun invoke() {
        errorToShow.value = null
    }

}
