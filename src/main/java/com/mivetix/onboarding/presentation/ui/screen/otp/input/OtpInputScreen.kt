/*
 * Renders the onboarding one-time-code screen as a stateless Compose tree driven by an
 * OtpInputData snapshot, two LiveData streams (typed code and readable countdown) and callbacks.
 * It stacks an image, a description, the digit boxes, a timeout row, then either a verify button
 * or a success tick, and finally a footer for requesting a new code. Typed digits leave through
 * setOtpCode and come back through otpCode, which ButtonView observes to decide when verification
 * is allowed. CodeView stores its measured pixel width in the top-level layoutWidth, and
 * TimeoutView reads it to match that width.
 */
package com.mivetix.onboarding.presentation.ui.screen.otp.input

import android.text.InputType
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.mivetix.onboarding.domain.model.OtpContactTypeEntity
import com.mivetix.onboarding.domain.model.OtpRequestEntity
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.theme.sqPainterResource
import com.mivetix.onboarding.presentation.ui.theme.SqPainter
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.CodeTextField
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.button.OnboardingButton
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItem
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView
import com.mivetix.onboarding.presentation.R

// Measured width of the code field, used to size the timeout row below it.
var layoutWidth = 0

@Composable
fun OtpInputScreen(
    data: OtpInputData?,
    errorData: ErrorData?,
    otpCode: LiveData<String?>,
    timeoutReadable: LiveData<String?>,
    setOtpCode: (String?) -> Unit,
    hideKeyboard: () -> Unit,
    verifyOtp: () -> Unit,
    requestOtp: () -> Unit,
    onBack: () -> Unit,
) {
    // With null data the whole screen composes to nothing, including the header, back button and
    // error view.
    data ?: return

    OnboardingSurface(headerBar = {
        HeaderBar(
            title = stringResource(R.string.onboarding_otp_header_title),
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
            },
        )
    }, errorView = {
        ErrorView(data = errorData)
    }, content = {
        Box(modifier = Modifier.fillMaxSize()) {
            // The column scrolls vertically so the footer stays reachable when the content is
            // taller than the screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // One resource value sets both the field's maximum length and the exact length the
                // verify button waits for, so the two stay in step; with 6, the button enables at
                // six digits.
                val otpCodeSize = integerResource(R.integer.onboarding_otp_code_size)

                Image(
                    painter = sqPainterResource(SqPainter.OTP, true),
                    contentDescription = stringResource(R.string.onboarding_content_description_otp),
                    modifier = Modifier.padding(top = 32.dp, bottom = 12.dp),
                )

                DescriptionView(data)

                Spacer(modifier = Modifier.height(16.dp))

                CodeView(
                    data = data,
                    otpCode = otpCode,
                    otpCodeSize = otpCodeSize,
                    setOtpCode = setOtpCode,
                    hideKeyboard = hideKeyboard,
                )

                TimeoutView(data = data, timeoutReadable = timeoutReadable)

                Spacer(modifier = Modifier.height(24.dp))

                // Only an explicit true shows the tick; null and false both keep the verify
                // button.
                if (data.otpVerified == true) {
                    VerifiedView()
                } else {
                    ButtonView(
                        data = data,
                        otpCode = otpCode,
                        otpCodeSize = otpCodeSize,
                        verifyOtp = verifyOtp,
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))

                FooterView(data = data, requestOtp = requestOtp)
            }
        }
    })
}

/**
 * Shows a description only while a code is being requested or once a request exists. The
 * requesting check comes first, so an SMS contact mid-request still gets the processing text
 * rather than the SMS text.
 */
@Composable
private fun DescriptionView(data: OtpInputData) {
    if ((data.isRequestingOtp == true) || (data.otpRequest != null)) {
        val descriptionResId = when {
            data.isRequestingOtp == true -> R.string.onboarding_processing
            data.contactType == OtpContactTypeEntity.SMS -> R.string.onboarding_otp_input_description_sms
            data.contactType == OtpContactTypeEntity.EMAIL -> R.string.onboarding_otp_input_description_email
            else -> 0
        }

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            text = stringResource(descriptionResId).toHtmlAnnotatedString(),
            style = MaterialTheme.typography.body1,
        )
    }
}

/**
 * Draws the digit boxes through CodeTextField using two box modifiers with the same padding, size
 * and background, differing only in the colour of a 2 dp bottom line. The one passed as
 * charTextCurrentModifier uses the separator colour, and the other uses the accent colour. Input
 * is enabled only when content is not loading, a request exists and verification has not
 * succeeded. initialText reads otpCode.value once, and this composable does not subscribe to
 * otpCode.
 */
@Composable
private fun CodeView(
    data: OtpInputData,
    otpCode: LiveData<String?>,
    otpCodeSize: Int,
    setOtpCode: (String?) -> Unit = {},
    hideKeyboard: () -> Unit = {},
) {
    val separatorLineColor = colorResource(id = R.color.onboarding_separator_line)
    val accentColor = colorResource(id = R.color.mivetix_accent)

    val codeDecorationBox =
        Modifier
            .padding(horizontal = 3.5.dp)
            .height(59.dp)
            .width(42.dp)
            .background(color = colorResource(id = R.color.onboarding_otp_code_background), shape = RectangleShape)
    val codeDecorationBoxFocused = codeDecorationBox.drawBehind {
        // Using the full height as y puts the line on the bottom edge of each box, and drawBehind
        // paints it under the box content.
        val y = size.height
        drawLine(separatorLineColor, Offset(0f, y), Offset(size.width, y), 2.dp.toPx())
    }
    val codeDecoration = codeDecorationBox.drawBehind {
        val y = size.height
        drawLine(accentColor, Offset(0f, y), Offset(size.width, y), 2.dp.toPx())
    }
    CodeTextField(
        modifier = Modifier.onSizeChanged {
            // Writes the field's pixel width into a plain top-level var, not Compose state, so
            // updating it does not by itself recompose TimeoutView.
            layoutWidth = it.width
        },
        enabled = (data.contentState != ContentState.LOADING && data.otpRequest != null && data.otpVerified != true),
        initialText = otpCode.value ?: "",
        maxLength = otpCodeSize,
        inputType = InputType.TYPE_CLASS_NUMBER,
        charTextCurrentModifier = codeDecorationBoxFocused,
        charTextModifier = codeDecoration,
        charTextStyle = LocalTextStyle.current.copy(fontSize = 22.sp),
        onTextChanged = { code, autoHide ->
            setOtpCode(code)
            if (autoHide) {
                hideKeyboard()
            }
        },
    )
}

/**
 * Converts the stored pixel width to dp with the current density so the row lines up with the code
 * field; the value named density is that width, for example 600 px at density 2.0 gives 300 dp.
 * The inner row is dropped entirely while content is loading. The hint text and clock icon appear
 * only while a timeout string exists, and animateContentSize animates the row as these pieces come
 * and go.
 */
@Composable
private fun TimeoutView(data: OtpInputData, timeoutReadable: LiveData<String?>) {
    // Subscribes to the countdown while this composable is in composition, and the value stays
    // null until the LiveData holds one.
    val timeout by timeoutReadable.observeAsState()
    val density = LocalDensity.current.run {
        layoutWidth.toDp()
    }

    Row(
        modifier =
        Modifier
            .padding(top = 4.dp)
            .animateContentSize()
            .then(Modifier.width(density)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        if (data.contentState != ContentState.LOADING) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                if (timeout != null) {
                    Text(
                        modifier = Modifier
                            .wrapContentHeight()
                            .wrapContentWidth()
                            .padding(start = 4.dp),
                        text = stringResource(R.string.onboarding_otp_input_timeout_hint),
                        style = MaterialTheme.typography.caption,
                    )

                    Icon(
                        painter = painterResource(R.drawable.onboarding_otp_time),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 4.dp),
                    )
                }

                // With no timeout, this text is kept but left empty, so it still takes up a
                // caption-sized line in the row.
                Text(
                    modifier = Modifier
                        .wrapContentHeight()
                        .wrapContentWidth(),
                    text = timeout?.let {
                        stringResource(R.string.onboarding_otp_input_timeout_pattern, it)
                    } ?: "",
                    style = MaterialTheme.typography.caption,
                )
            }
        }
    }
}

@Composable
private fun VerifiedView() {
    Icon(
        painter = painterResource(id = R.drawable.onboarding_ic_selected),
        contentDescription = stringResource(id = R.string.onboarding_content_description_icon_selected),
        modifier = Modifier.padding(horizontal = 64.dp, vertical = 16.dp),
        tint = colorResource(id = R.color.mivetix_success),
    )
}

/**
 * Observes otpCode so the button tracks typing. The button is enabled only when content is not
 * loading and the code length equals otpCodeSize; with size 6, "12345" keeps it disabled and
 * "123456" enables it. The loading indicator follows contentState.isLoading() separately from the
 * enabled check.
 */
@Composable
private fun ButtonView(
    data: OtpInputData,
    otpCode: LiveData<String?>,
    otpCodeSize: Int,
    verifyOtp: () -> Unit,
) {
    val code by otpCode.observeAsState()

    OnboardingButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 64.dp, vertical = 16.dp),
        text = stringResource(R.string.onboarding_otp_input_verify),
        enabled = (data.contentState != ContentState.LOADING && code != null && code!!.length == otpCodeSize),
        isLoading = data.contentState.isLoading(),
        onClick = verifyOtp,
    )
}

/**
 * The request link is disabled while content is loading. Its zero start padding lines the link's
 * label up with the text above it.
 */
@Composable
private fun FooterView(data: OtpInputData, requestOtp: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.onboarding_otp_input_code_not_received),
            style = MaterialTheme.typography.subtitle1,
        )

        TextButton(
            onClick = requestOtp,
            enabled = (data.contentState != ContentState.LOADING),
            contentPadding = PaddingValues(start = 0.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
            content = {
                Text(
                    text = stringResource(R.string.onboarding_otp_input_request),
                    style = MaterialTheme.typography.button,
                )
            },
        )
    }
}

/**
 * Previews the requesting state: no request exists and isRequestingOtp is true, so the description
 * shows the processing text and the code field is disabled.
 */
@Preview(showSystemUi = true, device = Devices.PIXEL_C)
@Composable
private fun PreviewRequesting() {
    OnboardingTheme {
        PreviewGeneric(
            data = OtpInputData(
                contactType = OtpContactTypeEntity.SMS,
                otpRequest = null,
                otpVerified = null,
                isRequestingOtp = true,
            ),
        )
    }
}

/**
 * Previews the code-entry state: a request is present and the contact type is email, so the email
 * description is chosen.
 */
@Preview(showSystemUi = true, device = Devices.PIXEL_C)
@Composable
private fun PreviewCode() {
    OnboardingTheme {
        PreviewGeneric(
            data = OtpInputData(
                contactType = OtpContactTypeEntity.EMAIL,
                otpRequest = OtpRequestEntity("", 0),
                otpVerified = null,
                isRequestingOtp = false,
            ),
        )
    }
}

/**
 * Previews verification: otpVerified is false, so the verify button stays, and the code arrives
 * prefilled through a six-character otpCode.
 */
@Preview(showSystemUi = true, device = Devices.PIXEL_C)
@Composable
private fun PreviewVerifying() {
    OnboardingTheme {
        PreviewGeneric(
            data = OtpInputData(
                contactType = OtpContactTypeEntity.EMAIL,
                otpRequest = null,
                otpVerified = false,
                isVerifyingOtp = true,
                isRequestingOtp = false,
            ),
            otpCode = MutableLiveData("123456"),
        )
    }
}

/**
 * Previews the error state: it keeps the default OtpInputData and supplies only an error item, so
 * the error view shows alongside the default content.
 */
@Preview(showSystemUi = true, device = Devices.PIXEL_C)
@Composable
private fun PreviewError() {
    OnboardingTheme {
        PreviewGeneric(
            errorData = ErrorData(item = ErrorItem.Default("Something went wrong")),
        )
    }
}

/**
 * Supplies no-op callbacks and static LiveData defaults so each preview overrides only the values
 * it shows. timeoutReadable defaults to null, which hides the timeout hint and icon.
 */
@Composable
fun PreviewGeneric(
    data: OtpInputData? = OtpInputData(),
    errorData: ErrorData? = null,
    otpCode: LiveData<String?> = MutableLiveData(""),
    timeoutReadable: LiveData<String?> = MutableLiveData(null),
    setOtpCode: (String?) -> Unit = {},
    hideKeyboard: () -> Unit = {},
    verifyOtp: () -> Unit = {},
    requestOtp: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    OtpInputScreen(
        data = data,
        errorData = errorData,
        otpCode = otpCode,
        timeoutReadable = timeoutReadable,
        setOtpCode = setOtpCode,
        hideKeyboard = hideKeyboard,
        verifyOtp = verifyOtp,
        requestOtp = requestOtp,
        onBack = onBack,
    )
}
