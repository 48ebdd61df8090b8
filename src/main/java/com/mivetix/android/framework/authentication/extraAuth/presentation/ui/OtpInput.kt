/*
 * Renders a Compose card for entering a one-time code sent by SMS or email. The card holds a
 * description with the masked receiver in bold, a masked numeric field, an expiry line built from
 * the timeout, and a "new code" prompt. State is hoisted: the caller supplies the current value,
 * gets every edit (typed or autofilled) through onOtpInput, and decides whether a new code may be
 * requested. getOtpDescriptionText picks the message by type and throws for the two non-OTP types,
 * so callers must pass SMS_OTP or EMAIL_OTP. buildAskNewCodeString colours the prompt to match
 * whether its click is enabled.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mivetix.android.framework.R
import com.mivetix.android.framework.authentication.extraAuth.presentation.model.ExtraAuthenticationActionDetailsTypeItem
import com.mivetix.android.framework.common.autofill
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * Passed to BaselineShift in the field's text style, so the code glyphs are shifted vertically by
 * this fraction instead of sitting on the default baseline.
 */
private const val BASELINE_SHIFT = 0.15F

/**
 * Holds no state of its own, so the field shows exactly the value passed in. isValidationError
 * only switches the field to its error border colour.
 */
@Composable
fun OtpInput(
    modifier: Modifier = Modifier,
    otpReceiver: String,
    timeout: Int,
    type: ExtraAuthenticationActionDetailsTypeItem,
    value: String,
    onOtpInput: (String) -> Unit,
    canAskNewOtp: Boolean,
    onAskNewOtp: () -> Unit,
    isValidationError: Boolean = false
) {
    // Modifier order matters here. Clipping before background paints the background with rounded
    // corners, and padding after background keeps the padded area filled too.
    Column(
        modifier = modifier
            .clip(shape = SQTheme.shapes.mediumRoundedCornerShape)
            .background(SQTheme.colors.background)
            .padding(
                horizontal = SQTheme.spacings.large,
                vertical = SQTheme.spacings.baseline
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Throws IllegalArgumentException during composition when type is ML3 or L3.
        val otpDescriptionText = getOtpDescriptionText(otpReceiver, type)
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = otpDescriptionText,
            color = SQTheme.colors.core02,
            textAlign = TextAlign.Start,
            style = SQTheme.typography.bodyRegular
        )

        Spacer(modifier = Modifier.height(SQTheme.spacings.small))

        // Keyboard edits and SMS autofill both call onOtpInput, so the caller handles one path.
        // Nothing here filters length or characters, so validation is up to the caller.
        OutlinedTextField(
            modifier = Modifier
                .fillMaxWidth()
                .autofill(
                    autofillType = AutofillType.SmsOtpCode,
                    onFill = onOtpInput
                ),
            value = value,
            isError = isValidationError,
            onValueChange = onOtpInput,
            textStyle = SQTheme.typography.titleLargeMedium.copy(
                color = SQTheme.colors.core02,
                letterSpacing = 8.sp,
                baselineShift = BaselineShift(BASELINE_SHIFT),
                textAlign = TextAlign.Center
            ),
            singleLine = true,
            shape = SQTheme.shapes.mediumRoundedCornerShape,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = SQTheme.colors.container,
                focusedBorderColor = SQTheme.colors.core02,
                unfocusedBorderColor = SQTheme.colors.core05,
                errorBorderColor = SQTheme.colors.error
            ),
            visualTransformation = PasswordVisualTransformation('\u2B24'),
            keyboardOptions = KeyboardOptions(
                autoCorrect = false,
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done
            )
        )

        Spacer(modifier = Modifier.height(SQTheme.spacings.small))

        // The expiry line is centred and made of a caption, a clock icon and a second caption.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = stringResource(id = R.string.sq_otp_code_expire_1),
                color = SQTheme.colors.core03,
                style = SQTheme.typography.captionMedium
            )

            Spacer(modifier = Modifier.width(SQTheme.spacings.xxSmall))

            Icon(
                painter = painterResource(id = R.drawable.sq_ic_otp_time),
                contentDescription = null, // no content description for purely decorative icons
                tint = SQTheme.colors.core03
            )

            Spacer(modifier = Modifier.width(SQTheme.spacings.xxSmall))

            // timeout is a format argument, so its unit and wording come from the string resource.
            Text(
                text = stringResource(
                    id = R.string.sq_otp_code_expire_2,
                    timeout
                ),
                color = SQTheme.colors.core03,
                style = SQTheme.typography.captionMedium
            )
        }

        Spacer(modifier = Modifier.height(SQTheme.spacings.small))

        // With canAskNewOtp false, the full-width text ignores taps. The greyed colour from
        // buildAskNewCodeString is then the only visual cue.
        Text(
            modifier = Modifier.fillMaxWidth()
                .clickable(enabled = canAskNewOtp, onClick = { onAskNewOtp() }),
            text = buildAskNewCodeString(canAskNewOtp),
            style = SQTheme.typography.bodyRegular
        )
    }
}

@Composable
fun getOtpDescriptionText(challenge: String, type: ExtraAuthenticationActionDetailsTypeItem): AnnotatedString {

    // The when is exhaustive over the enum. ML3 and L3 are not OTP channels and throw rather than
    // fall back to a default message.
    val otpMessageResId = when (type) {
        ExtraAuthenticationActionDetailsTypeItem.SMS_OTP -> R.string.sq_otp_sms_message
        ExtraAuthenticationActionDetailsTypeItem.EMAIL_OTP -> R.string.sq_otp_email_message
        ExtraAuthenticationActionDetailsTypeItem.ML3,
        ExtraAuthenticationActionDetailsTypeItem.L3 -> throw IllegalArgumentException("Invalid OTP type.")
    }

    // challenge is inserted as a format argument, so it appears somewhere in the localized
    // sentence.
    val description = stringResource(
        id = otpMessageResId,
        challenge
    )

    return buildAnnotatedString {
        append(description)

        // Finds the first occurrence of challenge to bold it. For example, a challenge of length
        // 19 found at index 20 is bolded over 20 to 39. If a translation omits or alters it, start
        // is -1 and nothing is bolded. An empty challenge gives a zero-length span at 0.
        val start = description.indexOf(challenge)

        if (start >= 0) {
            val end = start + challenge.length
            addStyle(style = SpanStyle(fontWeight = FontWeight.Bold), start = start, end = end)
        }
    }
}

@Composable
private fun buildAskNewCodeString(canAskNewOtp: Boolean): AnnotatedString {

    // Uses the brand colour when a new code can be requested and a muted core colour otherwise,
    // matching the enabled state of the click in OtpInput.
    val askNewCodeColor = if (canAskNewOtp) {
        SQTheme.colors.brand00
    } else {
        SQTheme.colors.core05
    }

    return buildAnnotatedString {
        // Only the two phrases get explicit colours. The separating space takes the Text's default
        // style.
        withStyle(style = SpanStyle(color = SQTheme.colors.core02)) {
            append(stringResource(id = R.string.sq_otp_missing_code))
        }

        append(" ")

        withStyle(style = SpanStyle(color = askNewCodeColor)) {
            append(stringResource(id = R.string.sq_otp_ask_new_code))
        }
    }
}

/**
 * Shows both states side by side: an SMS card with a filled value and an enabled prompt, and an
 * email card with an empty value, error border and disabled prompt.
 */
@Preview
@Composable
private fun OtpInputPreview() {
    Column {
        OtpInput(
            otpReceiver = "+00*********00",
            timeout = 15,
            type = ExtraAuthenticationActionDetailsTypeItem.SMS_OTP,
            value = "12345678",
            onOtpInput = { },
            canAskNewOtp = true,
            onAskNewOtp = { }
        )

        Spacer(modifier = Modifier.height(8.dp))

        OtpInput(
            otpReceiver = "ab****@mail.example",
            timeout = 15,
            type = ExtraAuthenticationActionDetailsTypeItem.EMAIL_OTP,
            value = "",
            onOtpInput = { },
            canAskNewOtp = false,
            onAskNewOtp = { },
            isValidationError = true
        )
    }
}
