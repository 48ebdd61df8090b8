/*
 * Shows a level-3 code dialog with an optional OTP field. The prompt text comes from the card
 * number or from message, and nothing is drawn when neither exists. Each field's input goes
 * through loginViewModel.parseL3OtpCode before it is stored. The codes can be submitted three
 * ways: the L3 field's Done action when no OTP is needed, Enter or Done in the OTP field, or the
 * primary button, which is enabled only when areCodesValid passes. On first composition, focus
 * goes to the L3 field and the soft keyboard is shown shortly after.
 */
package com.mivetix.android.framework.login.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.core.text.HtmlCompat
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.HtmlText
import com.mivetix.android.framework.common.ui.SQDialog
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * Used as milliseconds by delay, so the keyboard is shown 150 ms after focus is requested.
 */
private const val FOCUS_REQUESTER_DELAY = 150L

/**
 * The callers of onCodesSubmitted differ in what they pass for the OTP. The L3 Done action passes
 * null, the OTP paths pass the typed code, and the primary button passes otpCode as is, which is
 * an empty string when no OTP field is shown.
 */
@Composable
internal fun L3Dialog(
    modifier: Modifier = Modifier,
    challenge: String,
    isOTPRequired: Boolean,
    otpMessage: String?,
    cardNumber: Int?,
    loginViewModel: LoginViewModel = koinViewModel(),
    message: String? = null,
    onCodesSubmitted: (l3Code: String, otpCode: String?) -> Unit,
    onDismissRequested: () -> Unit,
) {
    // Both codes are keyed on challenge, so a new challenge clears them to empty strings, while
    // recomposition with the same challenge keeps them.
    var l3Code by remember(challenge) { mutableStateOf(value = "") }
    var otpCode by remember(challenge) { mutableStateOf(value = "") }

    // Nothing is shown when there is neither a card number nor a message
    val l3Text: CharSequence = (if (cardNumber != null) {
        // When a card number exists, message is ignored and the prompt is the HTML-parsed resource
        // string formatted with challenge and cardNumber.
        HtmlCompat.fromHtml(
            stringResource(R.string.sq_level3_request, challenge, cardNumber),
            HtmlCompat.FROM_HTML_MODE_LEGACY,
            null,
            null,
        )
    } else {
        // If message is also null, the elvis returns from the composable before TrackerEffect and
        // SQDialog run, so neither the dialog nor the tracking happens.
        message
    }) ?: return

    TrackerEffect(TrackerScreenItem.OTP)
    SQDialog(
        title = stringResource(id = R.string.sq_level3),
        onDismissRequested = onDismissRequested,
        modifier = modifier,
        content = {
            val focusManager = LocalFocusManager.current
            val keyboard = LocalSoftwareKeyboardController.current
            val l3CodeFocusRequester = remember { FocusRequester() }
            val otpFocusRequester = remember { FocusRequester() }

            Column(
                modifier = Modifier
                    .padding(
                        horizontal = SQTheme.spacings.baseline,
                    ),
                verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.small),
                horizontalAlignment = Alignment.Start,
            ) {
                HtmlText(text = l3Text)
                OutlinedTextField(
                    value = l3Code,
                    onValueChange = {
                        if (it.length <= 4) {
                            // The length check runs on the raw input before parsing. For example,
                            // typing to "1234" is accepted, but "12345" is dropped and the field
                            // keeps "1234".
                            l3Code = loginViewModel.parseL3OtpCode(it)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(l3CodeFocusRequester)
                        .onPreviewKeyEvent {
                            // A preview handler sees the key before the text field does, so a Tab
                            // press moves focus instead of reaching the field.
                            handleKeyEvent(focusManager = focusManager, keyEvent = it)
                        },
                    label = { },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        autoCorrect = false,
                        keyboardType = KeyboardType.NumberPassword,
                        imeAction = when {
                            // Next is offered only when an OTP field follows. Otherwise Done lets
                            // the L3 field submit on its own.
                            isOTPRequired -> ImeAction.Next
                            else -> ImeAction.Done
                        },
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            if (loginViewModel.isL3CodeValid(l3Code)) {
                                // Only the L3 code is checked here and null is sent for the OTP.
                                // This action fires only when imeAction is Done, that is, when no
                                // OTP is required.
                                onCodesSubmitted(l3Code, null)
                            }
                        },
                        onNext = { otpFocusRequester.requestFocus() },
                    ),
                    singleLine = true,
                )
                if (isOTPRequired) {
                    // A null otpMessage shows empty text instead of failing.
                    HtmlText(otpMessage.orEmpty())
                    OutlinedTextField(
                        value = otpCode,
                        onValueChange = {
                            otpCode = loginViewModel.parseL3OtpCode(it)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(otpFocusRequester)
                            .onKeyEvent {
                                // Both the main Enter key and the numpad Enter key count as submit
                                // keys.
                                val shouldConsumeKeyEvent = listOf(Key.Enter, Key.NumPadEnter).contains(it.key)
                                // Submission happens only on KeyDown, but the returned flag
                                // consumes both the down and up events of Enter. This way the
                                // whole press is kept from the field.
                                if (shouldConsumeKeyEvent && it.type == KeyEventType.KeyDown) {
                                    // Submits only when both the L3 code and the OTP code pass
                                    // validation.
                                    submitOtpCode(l3Code, otpCode, loginViewModel, onCodesSubmitted)
                                }
                                shouldConsumeKeyEvent
                            },
                        label = { },
                        keyboardOptions = KeyboardOptions(
                            autoCorrect = false,
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                submitOtpCode(l3Code, otpCode, loginViewModel, onCodesSubmitted)
                            },
                        ),
                        singleLine = true,
                    )
                }

                // With a Unit key, this runs once while the content stays composed and is not
                // restarted by recomposition.
                LaunchedEffect(key1 = Unit) {
                    l3CodeFocusRequester.requestFocus()
                    // Wait briefly after requesting focus before showing the keyboard
                    delay(FOCUS_REQUESTER_DELAY)
                    // The keyboard controller can be null, in which case focus is still requested
                    // but nothing is shown.
                    keyboard?.show()
                }
            }
        },
        primaryButton = {
            val buttonElevation = ButtonDefaults.noElevation()
            val canValidate = areCodesValid(l3Code, otpCode, isOTPRequired, loginViewModel)
            TextButton(
                onClick = {
                    onCodesSubmitted(l3Code, otpCode)
                },
                enabled = canValidate,
                elevation = buttonElevation,
                content = { Text(text = stringResource(R.string.sq_validate)) },
            )
        },
    )
}

/**
 * Both checks must pass. isOTPRequired is forwarded so the view model can decide whether an OTP is
 * needed at all.
 */
private fun areCodesValid(
    l3Code: String,
    otpCode: String,
    isOTPRequired: Boolean,
    loginViewModel: LoginViewModel,
) = loginViewModel.isL3CodeValid(l3Code) && loginViewModel.isOTPCodeValid(otpCode, isOTPRequired)

private fun submitOtpCode(
    l3Code: String,
    otpCode: String,
    loginViewModel: LoginViewModel,
    onCodesSubmitted: (String, String?) -> Unit,
) {
    // The flag is fixed to true because this is reached only from the OTP field, which exists only
    // when an OTP is required.
    if (areCodesValid(l3Code, otpCode, true, loginViewModel)) {
        onCodesSubmitted(l3Code, otpCode)
    }
}

private fun handleKeyEvent(
    focusManager: FocusManager,
    keyEvent: KeyEvent,
): Boolean {
    // On Tab KeyDown, the result of moveFocus decides whether the event is consumed. From the L3
    // field, Down moves to the OTP field when one is shown. Every other key returns false so the
    // field handles it normally.
    return if (keyEvent.key == Key.Tab && keyEvent.type == KeyEventType.KeyDown) {
        focusManager.moveFocus(FocusDirection.Down)
    } else false
}
