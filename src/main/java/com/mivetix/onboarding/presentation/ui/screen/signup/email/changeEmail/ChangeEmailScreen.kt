/*
 * Renders a screen where the user types a replacement email address, checks it on every keystroke,
 * and only offers to send it once it passes. The typed text and an error flag are held as
 * remembered state, both set together in the input's change callback. The confirm button reads
 * both flags to decide whether it is enabled, then hands the text to onSendNewEmail. The back
 * arrow and the cancel button both route to onBack, and errorData is shown through the surface's
 * error slot.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.email.changeEmail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.signup.email.EmailData
import com.mivetix.onboarding.presentation.ui.theme.TOP_APP_BAR_ELEVATION
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString
import com.mivetix.onboarding.presentation.ui.view.ActionButton
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView
import com.mivetix.onboarding.presentation.ui.view.form.IconTextView
import com.mivetix.onboarding.presentation.ui.view.form.InputView

/**
 * Every parameter has a default, so the screen can be built with no arguments; the default
 * onChangeNewEmail creates a fresh EmailValidation on each call and returns its isValid result,
 * and any caller-supplied predicate must likewise return true for an acceptable address.
 */
@Composable
fun ChangeEmailScreen(
    data: EmailData? = EmailData.createEmptyData(),
    errorData: ErrorData? = null,
    onSendNewEmail: (email: String) -> Unit = {},
    onBack: () -> Unit = {},
    onChangeNewEmail: (email: String) -> Boolean = {
        val emailValidator = EmailValidation()
        emailValidator.isValid(it)
    }
) {

    val focusManager = LocalFocusManager.current
    // Starts false so an untouched field shows no validation error; remember keeps it across
    // recompositions but not across configuration changes.
    var isEmailError by remember { mutableStateOf(false) }
    // Starts empty, which keeps the confirm button disabled until the user types something.
    var newEmailValue by remember { mutableStateOf("") }

    OnboardingSurface(
        headerBar = {},
        errorView = {
            ErrorView(data = errorData)
        }
    ) {
        // Vertical scrolling keeps the buttons reachable when the content is taller than the
        // screen, such as on small devices.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A transparent bar whose only content is the back icon.
            TopAppBar(
                modifier = Modifier
                    .fillMaxWidth(),
                backgroundColor = Color.Transparent,
                elevation = TOP_APP_BAR_ELEVATION.dp,
                content = {
                    IconButton(
                        onClick = { onBack() },
                        modifier = Modifier
                            .align(Alignment.Top)
                            .wrapContentWidth(Alignment.Start)
                            .padding(start = 8.dp, top = 0.dp)
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_back_24dp),
                            contentDescription = stringResource(id = R.string.onboarding_accessibility_icon_name)
                        )
                    }
                }
            )
            Spacer(modifier = Modifier.height(24.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                IconTextView(
                    iconId = "mail",
                    label = stringResource(R.string.onboarding_email_change_your_address)
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The current address is substituted into the prompt string, with an empty string
                // when data or its email is null, and the result is parsed as HTML so markup in
                // the resource is applied.
                Text(
                    text = stringResource(
                        R.string.onboarding_email_enter_new_address,
                        data?.email ?: ""
                    ).toHtmlAnnotatedString(),
                    style = MaterialTheme.typography.body1.copy(
                        color = colorResource(
                            id = R.color.mivetix_core_02
                        )
                    ),
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.height(16.dp))
                // patternChecker accepting everything means no characters are rejected at entry;
                // validity is judged only in the change callback below.
                InputView(
                    modifier = Modifier,
                    hint = stringResource(R.string.onboarding_email_new_email),
                    text = newEmailValue,
                    validationError = if (isEmailError) stringResource(R.string.onboarding_email_validation_error) else null,
                    focusManager = focusManager,
                    keyboardType = KeyboardType.Email,
                    patternChecker = { true }
                ) {
                    // The text is stored first and the error flag is then recomputed from the same
                    // value, so both always describe the latest input; if onChangeNewEmail returns
                    // false, the error message appears and confirm is disabled even though the
                    // field is not empty.
                    newEmailValue = it
                    isEmailError = !onChangeNewEmail(it)
                }

            }
            Spacer(modifier = Modifier.height(32.dp))
            // Enablement needs both conditions: with "" it stays disabled whatever the flag, and
            // with a non-empty entry flagged as invalid it is also disabled. Only a non-empty,
            // valid entry enables it, and a click sends the currently stored text.
            ActionButton(
                modifier = Modifier.padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.onboarding_email_confirm_and_send),
                enabled = newEmailValue.isNotEmpty() && !isEmailError,
                color = colorResource(id = R.color.mivetix_core_01),
                buttonColors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.onboarding_background_half_transparent),
                    contentColor = Color.Transparent,
                    disabledContentColor = Color.Transparent,
                    disabledBackgroundColor = Color.Transparent,
                ),
                borderWidth = 2.dp,
                onClick = {
                    onSendNewEmail(newEmailValue)
                }
            )
            // Padding on an otherwise empty Spacer gives it 16dp in each direction, so the gap
            // between the buttons is 16dp.
            Spacer(modifier = Modifier.padding(8.dp))
            // Cancel invokes onBack directly, behaving exactly like the back arrow and discarding
            // the typed address.
            ActionButton(
                text = stringResource(id = R.string.onboarding_email_cancel),
                color = colorResource(id = R.color.mivetix_core_01),
                buttonColors = ButtonDefaults.buttonColors(
                    contentColor = Color.Transparent,
                    backgroundColor = Color.Transparent,
                ),
                onClick = onBack
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
