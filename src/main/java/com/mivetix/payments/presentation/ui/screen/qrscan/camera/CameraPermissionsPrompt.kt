/*
 * Shows a full-screen prompt that asks the user for camera access before QR scanning. It places an
 * illustration, a title and a description above two full-width buttons. The composable keeps no
 * state of its own: the caller passes the show-rationale flag and two callbacks, and the buttons
 * only forward clicks to those callbacks. The two previews render the prompt with the flag false
 * and with it true.
 */
package com.mivetix.payments.presentation.ui.screen.qrscan.camera

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.view.MainActionButton
import com.mivetix.payments.presentation.ui.view.SecondaryActionButton
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

@Composable
internal fun CameraPermissionsPrompt(
    shouldShowRationale: Boolean,
    onRequestPermissions: () -> Unit,
    onNavigateToManual: () -> Unit,
) {
    // The action buttons are only visible when the rationale should be shown or a request was
    // answered (the caller's flag)
    val buttonAlpha = if (shouldShowRationale) 1f else 0f
    // The Surface fills the whole screen and supplies the theme's background and content colours
    // to everything inside it.
    Surface(Modifier.fillMaxSize()) {
        Column(
            Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The weight of 1f gives this box all the height left after the buttons and the
            // spacer. This keeps the buttons at the bottom and centres the illustration block in
            // the remaining space.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    Modifier.padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A null content description marks the image as decorative, so accessibility
                    // services skip it and the title below carries the meaning.
                    Image(painter = painterResource(id = R.drawable.payments_camera), contentDescription = null)
                    Spacer(Modifier.height(24.dp))
                    Text(
                        text = stringResource(R.string.payments_qr_scan_camera_permissions_title),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h5,
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.payments_qr_scan_camera_permissions_description),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1,
                    )
                }
            }
            // Alpha only changes how the button is drawn, so at 0f it still takes its layout
            // space. Because of that, the content above does not shift when the flag changes.
            MainActionButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(buttonAlpha),
                item = ActionButtonItem(
                    textStringRes = R.string.payments_qr_scan_camera_permissions_button,
                    onClick = onRequestPermissions,
                ),
            )
            Spacer(Modifier.height(16.dp))
            // Uses the same alpha as the main button, so both buttons appear or disappear
            // together.
            SecondaryActionButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(buttonAlpha),
                item = ActionButtonItem(
                    textStringRes = R.string.payments_qr_fallback_to_manual,
                    onClick = onNavigateToManual
                ),
            )
        }
    }
}

@Preview
@Composable
private fun FirstPromptPreview() {
    // With false, buttonAlpha is 0f, so this preview shows only the image and text, with blank
    // space where the buttons sit.
    CameraPermissionsPrompt(false, {}, {})
}

@Preview
@Composable
private fun FollowUpPromptPreview() {
    // With true, buttonAlpha is 1f, so both buttons are drawn fully opaque.
    CameraPermissionsPrompt(true, {}, {})
}
