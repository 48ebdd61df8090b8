/*
 * Writes each exception it receives into the given error state, replacing any earlier value for
 * its readers.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

import androidx.compose.runtime.MutableState

internal class ErrorToShowSetter(
    private val errorToShow: MutableState<Exception?>,
) : (Exception) -> Unit {

    override fun invoke(error: Exception) {
        errorToShow.value = error
    }
}
