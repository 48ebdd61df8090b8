/*
 * Turns a screen's LiveData of error items into Compose state for an error view, pairing each item
 * with its action and close callbacks; the plain function delegates to the extension.
 */
package com.mivetix.onboarding.presentation.extension

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.LiveData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItem

/**
 * The error a screen shows, as Compose state: the current item with what its action button and
 * its closing do.
 */
@Composable
fun LiveData<ErrorItem?>.observeErrorDataState(
    onAction: (ErrorItem) -> Unit,
    dismiss: () -> Unit,
): State<ErrorData?> {
    val item = observeAsState()
    // Keyed on the LiveData alone, so onAction and dismiss stay the lambdas seen at first
    // composition until another LiveData is passed.
    return remember(this) {
        derivedStateOf { item.value?.let { ErrorData(item = it, onAction = onAction, onClose = dismiss) } }
    }
}

@Composable
@JvmName("observeErrorDataStateOf")
fun observeErrorDataState(
    liveData: LiveData<ErrorItem?>,
    onAction: (ErrorItem) -> Unit,
    dismiss: () -> Unit,
): State<ErrorData?> = liveData.observeErrorDataState(onAction, dismiss)
