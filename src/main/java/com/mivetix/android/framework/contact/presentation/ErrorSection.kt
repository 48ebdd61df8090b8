/*
 * Shows the exception held in the shared state as an error message; a null value draws nothing.
 */
package com.mivetix.android.framework.contact.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.mivetix.android.framework.common.ui.ErrorMessage
import com.mivetix.android.framework.common.ui.SQTheme

@Composable
internal fun AnimatedVisibilityScope.ErrorSection(
    exceptionState: MutableState<Exception?>,
) {
    // Reading value here subscribes to the state, so setting or clearing it recomposes this
    // section.
    exceptionState.value?.let {
        ErrorMessage(
            exception = it,
            modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
        )
    }
}
