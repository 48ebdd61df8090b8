/*
 * Builds an SQDialog whose text and buttons depend on the view model's enrollment type. The OK
 * button and dismissing the dialog both end it through onBiometricsConfirmationDone. The settings
 * button only launches the system screen and does not call onBiometricsConfirmationDone.
 */
package com.mivetix.android.framework.login.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQDialog
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.login.presentation.model.BiometricsEnrollmentTypeItem

/**
 * Explains that the login can be kept behind the device's biometrics. When biometrics are
 * available but none is enrolled, it also offers the system enrollment screen.
 */
@Composable
internal fun BiometricsEnrollmentDialog(
    viewModel: LoginViewModel,
    onBiometricsConfirmationDone: () -> Unit,
) {
    // The context is captured during composition because the click lambda cannot read
    // LocalContext.
    val context = LocalContext.current
    // ENROLLED and NOT_AVAILABLE both give the plain message and no settings button.
    val canEnroll = viewModel.biometricsEnrollmentType == BiometricsEnrollmentTypeItem.AVAILABLE_NOT_ENROLLED

    SQDialog(
        title = stringResource(R.string.sq_biometrics_enrollment_title),
        content = {
            Text(
                text = stringResource(
                    if (canEnroll) R.string.sq_biometrics_enrollment_not_enrolled else R.string.sq_biometrics_enrollment_message
                ),
                modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                style = SQTheme.typography.bodyRegular,
            )
        },
        primaryButton = {
            TextButton(onClick = onBiometricsConfirmationDone) {
                Text(text = stringResource(R.string.sq_ok))
            }
        },
        secondaryButton = if (canEnroll) {
            {
                TextButton(onClick = {
                    try {
                        // Opens the general security settings, where the user can enroll
                        // biometrics. Catching ActivityNotFoundException keeps a device without
                        // that screen from crashing the app.
                        context.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                    } catch (e: ActivityNotFoundException) {
                        // No settings screen on this device: nothing to open.
                    }
                }) {
                    Text(text = stringResource(R.string.sq_biometrics_enrollment_settings))
                }
            }
        } else {
            null
        },
        onDismissRequested = onBiometricsConfirmationDone,
    )
}
