/*
 * Builds the header of a level-3 OTP dialog: a top bar with the resolved title and the dismiss
 * callback, then an icon that can carry an error alert, framed by themed spacers. The header keeps
 * no state; the caller chooses whether the error appears through isValidationError. Two previews
 * render it with and without that error.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.mobileLevel3.presentation.view.DialogTopBar

/**
 * All text and images arrive as resource IDs and are resolved during composition; errorStringRes
 * is resolved only while isValidationError is true.
 */
@Composable
fun Level3OtpHeader(
    modifier: Modifier = Modifier,
    @StringRes titleRes : Int,
    @DrawableRes iconRes: Int,
    @StringRes errorStringRes : Int,
    isValidationError : Boolean,
    onDismiss: () -> Unit

) {
    // The caller's modifier comes first, so full width and the container background are added
    // after whatever the caller set.
    Column(
        modifier
            .fillMaxWidth()
            .background(SQTheme.colors.container),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DialogTopBar(stringResource(id = titleRes), onDismiss)
        Spacer(modifier = Modifier.height(SQTheme.spacings.small))
        // Box stacks its children and centres each, so the alert sits on the middle of the icon.
        Box(
            contentAlignment = Alignment.Center
        ) {
            // requiredSize keeps the icon at the theme size even if parent constraints differ; the
            // null description leaves it out of accessibility.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.requiredSize(SQTheme.dimensions.ml3IconSize)
            )
            // The error alert is drawn over the icon
            if (isValidationError) {
                AlertBox(
                    modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                    borderColor = SQTheme.colors.error,
                    iconRes = R.drawable.sq_validation_error,
                    contentString = stringResource(id = errorStringRes)
                )
            }
        }
        Spacer(modifier = Modifier.height(SQTheme.spacings.large))
    }
}

@Composable
@Preview(name = "header with error")
private fun Level3OtpHeaderErrorPreview(){
    // The trailing empty lambda is the onDismiss argument.
    Level3OtpHeader(
        titleRes = R.string.sq_otp_title_l3,
        iconRes = R.drawable.sq_ic_l3_card,
        errorStringRes = R.string.sq_otp_invalid_code,
        isValidationError = true,
    ) {}
}

@Composable
@Preview(name = "header without error")
private fun Level3OtpHeaderPreview(){
    Level3OtpHeader(
        titleRes = R.string.sq_otp_title_l3,
        iconRes = R.drawable.sq_ic_l3_card,
        errorStringRes = R.string.sq_otp_invalid_code,
        isValidationError = false,
    ) {}
}
