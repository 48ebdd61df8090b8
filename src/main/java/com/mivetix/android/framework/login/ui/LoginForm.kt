/*
 * Builds a Compose login screen that stacks a title, username and password fields, an animated
 * error line, a login button and an open-account link from top to bottom with ConstraintLayout
 * links. Typed text goes straight into LoginViewModel. On each recomposition the form reads the
 * fields, currentError, canLogin and the showLoading flow back from the view model to fill the
 * fields, show or hide the error, enable the button and swap its label for a spinner. The button
 * and a hardware Enter in the password field both call attemptLogin. attemptLogin turns loading
 * on, starts the request and passes each emitted Resource to the caller through an observer tied
 * to the given lifecycle owner. Every element shares one preview key handler, so Tab moves focus
 * downward.
 */
package com.mivetix.android.framework.login.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.login.presentation.model.LoginResponseItem
import com.mivetix.android.framework.R

/**
 * Displays the login form and its widgets
 *
 * @param modifier allows the caller to modify the width and height of the Composable
 * @param lifecycleOwner allows the caller to decide how long data should be observed
 * @param loginViewModel used to display and save data
 * @param onOpenAccountClick used when the user wants to open a new account
 * @param onLoginResponse used when a login attempt has returned either error or success
 */
@Composable
fun LoginForm(
        loginViewModel: LoginViewModel,
        lifecycleOwner: LifecycleOwner,
        modifier: Modifier = Modifier,
        onLoginResponse: (Resource<LoginResponseItem>) -> Unit,
        onOpenAccountClick: () -> Unit
) {
    // Read once per composition and captured by every onPreviewKeyEvent lambda below, so all
    // elements move focus through the same manager.
    val focusManager = LocalFocusManager.current
    // Kept in a local because the constrainAs blocks use it for margins, while the modifier chains
    // read SQTheme.spacings directly.
    val spacings = SQTheme.spacings
    ConstraintLayout(modifier = modifier.fillMaxSize()) {
        // All references are created before any child is placed, so a constrainAs block can link
        // to a sibling declared later, as the button does with error.
        val title = createRef()
        val (username, password) = createRefs()
        val (error, loginButton, accountText) = createRefs()

        // The title is the only element tied to the parent's top; every other element hangs below
        // it directly or through a sibling.
        Text(
                text = stringResource(R.string.sq_welcome),
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .onPreviewKeyEvent { handleKeyEvent(focusManager, it) }
                    .constrainAs(title) {
                        top.linkTo(parent.top)
                        // matchParent stretches the width to the parent, and the padding above
                        // insets the text inside that width.
                        width = Dimension.matchParent
                    },
                style = SQTheme.typography.titleLargeMedium,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colors.onSurface,
        )

        // Next is set without any keyboardActions, so what the soft keyboard's Next does is left
        // to the field's default handling.
        val usernameKeyboard = KeyboardOptions(imeAction = ImeAction.Next)
        // The field always shows whatever the view model holds, because value is read back on
        // recomposition after onValueChange assigns the username property.
        OutlinedTextField(
                value = loginViewModel.username,
                onValueChange = { loginViewModel.username = it },
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .onPreviewKeyEvent { handleKeyEvent(focusManager, it) }
                    .constrainAs(username) {
                        top.linkTo(title.bottom, margin = spacings.xLarge)
                        width = Dimension.matchParent
                    },
                label = { Text(text = stringResource(R.string.sq_username)) },
                singleLine = true,
                colors = TextFieldDefaults.outlinedTextFieldColors(textColor = MaterialTheme.colors.onSurface),
                keyboardOptions = usernameKeyboard
        )

        // Captured outside the field so onDone can hide the soft keyboard; the ?. call makes Done
        // do nothing when no controller is present.
        val keyboardController = LocalSoftwareKeyboardController.current
        OutlinedTextField(
                value = loginViewModel.password,
                onValueChange = { loginViewModel.onPasswordInput(it) },
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .onPreviewKeyEvent { handleKeyEvent(focusManager, it) }
                    .onKeyEvent { keyEvent ->
                        // Enter on a hardware keyboard submits the form
                        if (listOf(Key.Enter, Key.NumPadEnter).contains(keyEvent.key)) {
                            // A hardware Enter or NumPadEnter key-down starts a login straight from
                            // the password field when the form can be submitted. Returning true
                            // stops the key from reaching the field itself.
                            if (keyEvent.type == KeyEventType.KeyDown && loginViewModel.canLogin()) {
                                // Uses the same lifecycle owner and callback as the button, so a
                                // login started from the keyboard reports back the same way.
                                attemptLogin(loginViewModel, lifecycleOwner, onLoginResponse)
                            }
                            // Both key-down and key-up of Enter are consumed. When canLogin is
                            // false the key is still swallowed and nothing happens.
                            true
                        } else {
                            // Any other key returns false, so normal typing still reaches the
                            // field.
                            false
                        }
                    }
                    .constrainAs(password) {
                        // Sits a baseline margin under the username field. The error line and the
                        // button both anchor to this field's bottom.
                        top.linkTo(username.bottom, margin = spacings.baseline)
                        width = Dimension.matchParent
                    },
                label = { Text(text = stringResource(R.string.sq_password)) },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                        }
                ),
                colors = TextFieldDefaults.outlinedTextFieldColors(textColor = MaterialTheme.colors.onSurface),
        )

        // Visibility follows currentError alone: an empty string animates the line away, and any
        // non-empty text animates it in.
        AnimatedVisibility(
                visible = loginViewModel.currentError.isNotEmpty(),
                modifier = Modifier
                    .padding(SQTheme.spacings.small)
                    .onPreviewKeyEvent { handleKeyEvent(focusManager, it) }
                    .constrainAs(error) {
                        // Hangs under the password field with a small margin. It keeps this slot
                        // in the constraint set even while it is hidden.
                        top.linkTo(password.bottom, margin = spacings.small)
                        width = Dimension.matchParent
                    }
        ) {
            Text(
                    text = loginViewModel.currentError,
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                    style = SQTheme.typography.captionRegular,
            )
        }

        // collectAsState(false) shows the text label until the flow first emits, and each later
        // emission recomposes the button content.
        val showLoading by loginViewModel.showLoading.collectAsState(false)
        // The click clears currentError first, which hides the error line and re-anchors the
        // button, and only then starts the login.
        Button(
                onClick = {
                    loginViewModel.currentError = ""
                    attemptLogin(loginViewModel, lifecycleOwner, onLoginResponse)
                },
                modifier = Modifier
                    .padding(SQTheme.spacings.baseline)
                    .height(SQTheme.dimensions.buttonHeight)
                    .onPreviewKeyEvent { handleKeyEvent(focusManager, it) }
                    .constrainAs(loginButton) {
                        // Example: with currentError "" the button links to password.bottom; with
                        // any message it links to error.bottom, so the button shifts as the error
                        // appears or disappears.
                        top.linkTo(
                                if (loginViewModel.currentError.isNotEmpty()) error.bottom else password.bottom,
                                margin = spacings.small
                        )
                        width = Dimension.matchParent
                    },
                enabled = loginViewModel.canLogin(),
                elevation = ButtonDefaults.noElevation(),
                colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.onSurface,
                        contentColor = SQTheme.colors.core08
                ),
        ) {
            // The spinner replaces the label while showLoading is true; the button's enabled state
            // still depends only on canLogin.
            if (showLoading) {
                CircularProgressIndicator(
                        modifier = Modifier.size(SQTheme.dimensions.loadingButtonProgressSize),
                        color = SQTheme.colors.core08
                )
            } else {
                Text(text = stringResource(R.string.sq_login))
            }
        }

        // The prompt, a space and a primary-coloured call to action are built as one annotated
        // string, so they render as a single line of text.
        val accountLink = buildAnnotatedString {
            append(stringResource(id = R.string.sq_dont_have_account))
            append(" ")
            withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
                append(stringResource(id = R.string.sq_open_account_now))
            }
        }

        // The whole Text is clickable, not only the coloured span, and any tap calls
        // onOpenAccountClick.
        Text(
                text = accountLink,
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .onPreviewKeyEvent { handleKeyEvent(focusManager, it) }
                    .constrainAs(accountText) {
                        // This element is centred by its start and end links and keeps its content
                        // width, unlike the siblings above that match the parent.
                        top.linkTo(loginButton.bottom, margin = spacings.baseline)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .clickable { onOpenAccountClick() },
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = SQTheme.typography.captionMedium,
        )
    }
}

/**
 * Begins a login attempt and waits for the response
 *
 * @param lifecycleOwner allows the caller to decide how long data should be observed
 * @param loginViewModel used to send the login request
 * @param onLoginResponse used when the login attempt has returned either error or success
 */
internal fun attemptLogin(
        loginViewModel: LoginViewModel,
        lifecycleOwner: LifecycleOwner,
        onLoginResponse: (Resource<LoginResponseItem>) -> Unit
) {
    // Loading is switched on before the request starts so the spinner appears at once; nothing in
    // this function switches it off.
    loginViewModel.toggleLoading(true)

    // The username and password are read from the view model at call time, so the request uses
    // whatever the fields hold at that moment.
    loginViewModel.attemptLogin(loginViewModel.username, loginViewModel.password).let {
        // Each call registers a new observer bound to lifecycleOwner, and every Resource it
        // receives, error or success, goes unchanged to onLoginResponse.
        it.observe(lifecycleOwner, Observer { resource -> onLoginResponse(resource) })
    }
}

// Moves focus to the next element when Tab is pressed
private fun handleKeyEvent(focusManager: FocusManager, keyEvent: KeyEvent): Boolean {
    // Only a Tab key-down is handled, and moveFocus's result is returned. If focus cannot move,
    // Tab passes on to the element; key-up and other keys always pass through.
    return if (keyEvent.key == Key.Tab && keyEvent.type == KeyEventType.KeyDown) {
        focusManager.moveFocus(FocusDirection.Down)
    } else {
        false
    }
}
