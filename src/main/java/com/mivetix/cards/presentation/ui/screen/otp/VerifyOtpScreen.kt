/*
 * Shows a popup where the user types a one-time code, asks for a new one, and verifies it, all
 * driven by VerifyOtpViewModel's state flows. Each recomposition reads otpState (a Resource
 * wrapping an optional OTPStateItem), the new-code flag and the error event, and derives the
 * loading, verified and enabled flags from them. Typed text goes to onOTPChanged, the tagged link
 * calls requestOtp, and the primary button calls verifyOtp. Effects keyed on focus, loading, the
 * entered code and verification move the keyboard focus and, once verified, reset the view model
 * before calling onVerified.
 */
package com.mivetix.cards.presentation.ui.screen.otp

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.androidx.compose.koinViewModel
import com.mivetix.cards.presentation.R
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.presentation.model.otp.OTPStateItem
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.theme.toHtmlAnnotatedString
import com.mivetix.cards.presentation.ui.view.SQPopup
import com.mivetix.cards.presentation.ui.view.SQPrimaryButton
import com.mivetix.cards.presentation.ui.view.SQToast
import com.mivetix.cards.presentation.ui.view.SQToastType

/**
 * The view model defaults to one from Koin and the title to a string resource, so callers usually
 * pass only the two callbacks; onQuit handles both popup dismissal and the toolbar close action.
 */
@Composable
fun VerifyOtpScreen(
    modifier: Modifier = Modifier,
    viewModel: VerifyOtpViewModel = koinViewModel(),
    pageTitle: String = stringResource(id = R.string.cards_otp_input_toolbar_title),
    onVerified: () -> Unit,
    onQuit: () -> Unit,
) {
    SQPopup(onDismissRequest = onQuit) {
        val context = LocalContext.current
        val focusManager = LocalFocusManager.current
        // Window focus is an effect key, so the field asks for focus again whenever the window
        // regains focus.
        val isInFocus = LocalWindowInfo.current.isWindowFocused
        val keyboardController = LocalSoftwareKeyboardController.current
        // The requester is remembered so the instance attached to the text field below stays the
        // same across recompositions.
        val focusRequester = remember { FocusRequester() }

        val otpState by viewModel.otpState.collectAsState()
        val isRequestNewCodeEnabled by viewModel.isRequestNewCodeEnabledState.collectAsState()

        // data can be null, so every later read of the state item is null-safe and falls back to
        // defaults.
        val otpStateItem = otpState.data
        val errorRes by viewModel.errorEvent.collectAsState()

        val isVerified = otpStateItem is OTPStateItem.OTPVerified
        val isLoading = otpState is Resource.Loading
        // New-code requests need both conditions; for example, while a request is loading this is
        // false even if the view model flag is true.
        val enabled = !isLoading && isRequestNewCodeEnabled

        // Keyed on focus and loading, so when a load ends with the field still empty, focus
        // returns to it.
        LaunchedEffect(
            isInFocus,
            isLoading,
        ) {
            // Focus is requested only for an empty code and while not loading, because the field
            // is disabled during loading and a partly typed code should not steal focus.
            if (isInFocus && otpStateItem?.otp.isNullOrEmpty() && otpState !is Resource.Loading) {
                focusRequester.requestFocus()
            }
        }

        // Runs after every change to the code text; once the item reports a complete code, focus
        // is cleared and the keyboard hidden so the verify button is visible. The keyboard
        // controller can be null, hence the safe call.
        LaunchedEffect(otpStateItem?.otp) {
            otpStateItem?.takeIf { it.isOtpEnteredCompletely }
                ?.let {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
        }

        // The view model state is cleared before onVerified runs, so the verified result is reset
        // before the caller leaves the screen.
        LaunchedEffect(isVerified) {
            if (isVerified) {
                viewModel.clearState()
                onVerified()
            }
        }

        // The error event holds a string resource id; the toast is raised from composition because
        // stringResource needs a composable scope.
        errorRes?.value?.let { resId ->
            SQToast.showMessage(
                context = context,
                message = stringResource(resId),
                type = SQToastType.ERROR,
                duration = Toast.LENGTH_LONG,
            )
        }

        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SQToolbar(
                Modifier.padding(vertical = 16.dp),
                pageTitle = pageTitle,
                onQuit = onQuit,
            )

            // The body scrolls vertically so the card and the verify button remain reachable when
            // the keyboard takes space.
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.cards_illus_otp),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 12.dp)
                        .requiredSize(100.dp),
                )

                // The first padding is the outer margin, clip and background then draw the rounded
                // card, and the second padding spaces the content inside it.
                Column(
                    modifier
                        .padding(horizontal = 16.dp, vertical = 24.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(SQTheme.colors.background)
                        .padding(horizontal = 24.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The description appears only when the state item supplies a resource id, and
                    // it is parsed as HTML so styled text can be used.
                    otpStateItem?.descriptionResId?.let { descriptionResId ->

                        Text(
                            text = stringResource(descriptionResId).toHtmlAnnotatedString(),
                            modifier = Modifier.fillMaxWidth(),
                            color = SQTheme.colors.core02,
                            textAlign = TextAlign.Start,
                            style = SQTheme.typography.bodyRegular,
                        )
                    }

                    // With no state item the field shows an empty string; it is disabled while
                    // loading and uses a numeric password keyboard with wide centred spacing for
                    // the digits.
                    OutlinedTextField(
                        value = otpStateItem?.otp.orEmpty(),
                        onValueChange = viewModel::onOTPChanged,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp)
                            .focusRequester(focusRequester),
                        enabled = !isLoading,
                        textStyle = SQTheme.typography.titleSmallMedium.copy(
                            color = SQTheme.colors.core02,
                            letterSpacing = 4.sp,
                            textAlign = TextAlign.Center,
                        ),
                        keyboardOptions = KeyboardOptions.Default.copy(
                            autoCorrectEnabled = false,
                            keyboardType = KeyboardType.NumberPassword,
                            imeAction = ImeAction.Done,
                        ),
                        singleLine = true,
                        shape = RoundedCornerShape(8.dp),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = SQTheme.colors.container,
                            cursorColor = SQTheme.colors.core02,
                            focusedBorderColor = SQTheme.colors.core02,
                            unfocusedBorderColor = SQTheme.colors.core05,
                        ),
                    )

                    // Hint row showing the code timeout as text, a clock icon and a formatted
                    // duration.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        Text(
                            text = stringResource(id = R.string.cards_otp_input_timeout_hint),
                            color = SQTheme.colors.core03,
                            style = SQTheme.typography.captionMediumRegular,
                        )

                        Spacer(modifier = Modifier.width(4.dp))

                        Icon(
                            painter = painterResource(id = R.drawable.cards_ic_otp_time),
                            contentDescription = null,
                            tint = SQTheme.colors.core03,
                        )

                        Spacer(modifier = Modifier.width(2.dp))

                        // The duration passed to the pattern is the fixed string "5", not a value
                        // from state.
                        Text(
                            text = stringResource(id = R.string.cards_otp_input_timeout_pattern, "5"),
                            color = SQTheme.colors.core03,
                            style = SQTheme.typography.captionMediumRegular,
                        )
                    }

                    // The link text comes from the state item and depends on enabled, so its look
                    // can follow whether a new code may be requested; with no item it is null and
                    // an empty text is shown.
                    val requestNewCodeDescription = otpStateItem?.getRequestNewCodeDescription(enabled)
                    // A click counts only when the tapped character lies inside a span tagged
                    // "CLICKABLE_TAG"; start and end both equal the offset, so only annotations
                    // covering that exact character are returned.
                    ClickableText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        text = requestNewCodeDescription ?: AnnotatedString(""),
                        onClick = { offset ->
                            requestNewCodeDescription
                                ?.getStringAnnotations(
                                    tag = "CLICKABLE_TAG",
                                    start = offset,
                                    end = offset,
                                )
                                ?.firstOrNull()
                                ?.let {
                                    // The text stays clickable when requests are not allowed, so
                                    // enabled is checked again here before calling requestOtp.
                                    if (enabled) {
                                        viewModel.requestOtp()
                                    }
                                }
                        },
                        style = SQTheme.typography.bodyRegular,
                    )
                }

                // Verification is possible only when the item reports a complete code; a null item
                // compares false with true, which keeps the button disabled. While loading the
                // button shows its progress state.
                SQPrimaryButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(id = R.string.cards_otp_input_verify),
                    isEnabled = otpStateItem?.isOtpEnteredCompletely == true,
                    onClick = { viewModel.verifyOtp() },
                    isLoading = isLoading,
                )
            }
        }
    }
}
