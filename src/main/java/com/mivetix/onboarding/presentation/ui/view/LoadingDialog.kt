/*
 * Shows a modal dialog with a 48dp circular progress spinner centered in it. Back presses and
 * outside taps close it only when dismissible is true.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.mivetix.onboarding.presentation.R

@Composable
fun LoadingDialog(dismissible: Boolean = false) {
    // The empty onDismissRequest ignores dismiss requests, so even with dismissible true the
    // dialog disappears only when the caller stops composing LoadingDialog.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(dismissOnBackPress = dismissible, dismissOnClickOutside = dismissible),
        content = {
            Box(
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp),
                    color = colorResource(R.color.gray_7E90FE)
                )
            }
        }
    )
}
