/*
 * Shows a change-password dialog that is driven by the view model's change-password event flow.
 * When a ChangePasswordException arrives, the first effect opens the dialog, stores the username
 * and collects the password requirements. Field edits each copy one value into a single
 * NewPasswordState. onSubmit validates that state locally; if it passes, onSubmit sets
 * shouldSubmit and hides the dialog, which starts the second effect to call changePassword. Both
 * effects write the shared isLoading and errorEvent states, which feed the spinner, the dialog
 * content and ErrorMessageDialog.
 */
package com.mivetix.android.framework.changePassword.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.mivetix.android.framework.R
import com.mivetix.android.framework.changePassword.presentation.model.NewPasswordState
import com.mivetix.android.framework.changePassword.presentation.view.ChangePasswordDialogContent
import com.mivetix.android.framework.common.exception.ChangePasswordException
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.helper.Event

import org.koin.androidx.compose.koinViewModel

@Composable
fun ChangePasswordDialog(
    model: ChangePasswordViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val showPasswordDialog = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val errorEvent = remember { mutableStateOf<Event<Exception>?>(null) }
    val shouldSubmit = remember { mutableStateOf(false) }
    val passwordRequirements = remember { mutableStateOf("") }
    val newPasswordState = remember { mutableStateOf(NewPasswordState()) }

    val changePasswordEvent = model.changePasswordEventFlow.collectAsState(null)

    // Keyed on the event value, so each new Event restarts this effect, and any requirements flow
    // still being collected is cancelled.
    LaunchedEffect(changePasswordEvent.value) {
        when (val event = changePasswordEvent.value?.value) {
            is ChangePasswordException -> {
                // An invalid exception queues a generic unknown-error message, but the dialog
                // still opens and the requirements still load.
                if (!event.isValid) {
                    errorEvent.value =
                        Event(IllegalStateException(context.getString(R.string.sq_unknown_error)))
                }
                showPasswordDialog.value = true
                // The username is kept in the state because changePassword later receives the
                // whole state, not the event.
                newPasswordState.value = newPasswordState.value.copy(username = event.username)
                model.getPasswordRequirements(event.username, event.password)
                    .collect { uiState ->
                        isLoading.value = uiState is UiState.Loading
                        if (uiState is UiState.Success) {
                            passwordRequirements.value = uiState.data.message
                        } else if (uiState is UiState.Error) {
                            errorEvent.value = Event(uiState.exception)
                        }
                    }
            }
        }
    }

    // Keyed on shouldSubmit, so the effect runs whenever the flag changes. The early return
    // ignores the false value, which covers the first composition and the resets below.
    LaunchedEffect(shouldSubmit.value) {
        if (!shouldSubmit.value) return@LaunchedEffect
        model.changePassword(newPasswordState.value)
            .collect { uiState ->
                isLoading.value = uiState is UiState.Loading
                // Resetting the flag on success or error lets the next valid submit flip it to
                // true again and restart this effect.
                if (uiState is UiState.Success) {
                    onDismiss(showPasswordDialog)
                    shouldSubmit.value = false
                } else if (uiState is UiState.Error) {
                    errorEvent.value = Event(uiState.exception)
                    shouldSubmit.value = false
                }
            }
    }

    if (showPasswordDialog.value) {
        ChangePasswordDialogContent(
            passwordRequirements = passwordRequirements.value,
            newPasswordState = newPasswordState.value,
            onOldPasswordChange = { oldPassword ->
                newPasswordState.value = newPasswordState.value.copy(oldPassword = oldPassword)
            },
            onNewPasswordChange = { newPassword ->
                newPasswordState.value = newPasswordState.value.copy(newPassword = newPassword)
            },
            onConfirmPasswordChange = { confirmPassword ->
                newPasswordState.value =
                    newPasswordState.value.copy(confirmPassword = confirmPassword)
            },
            isLoading = isLoading.value,
            onSubmit = { onSubmit(model, newPasswordState, shouldSubmit, showPasswordDialog) },
            onDismiss = { onDismiss(showPasswordDialog) }
        )
    }

    // Full-screen loader while the dialog itself is hidden
    if (isLoading.value && !showPasswordDialog.value) {
        // onSubmit hides the dialog before the request starts, so this spinner is the only loading
        // cue during changePassword. While the requirements load, the dialog is visible and gets
        // isLoading itself.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    // The lambda sets errorEvent back to null, so a message is not shown again on later
    // recompositions.
    ErrorMessageDialog(event = errorEvent.value) { errorEvent.value = null }
}

private fun onDismiss(showPasswordDialog: MutableState<Boolean>) {
    showPasswordDialog.value = false
}

private fun onSubmit(
    model: ChangePasswordViewModel,
    newPasswordState: MutableState<NewPasswordState>,
    shouldSubmit: MutableState<Boolean>,
    showPasswordDialog: MutableState<Boolean>,
) {
    // An empty result means the passwords passed validation. Any other text is stored as
    // submitError for the content to show, and the dialog stays open with no request sent.
    val submitError = model.validatePasswords(newPasswordState.value)
    newPasswordState.value = newPasswordState.value.copy(submitError = submitError)
    if (!submitError.isEmpty()) return
    // Setting the flag triggers the submit effect. Hiding the dialog here shows the full-screen
    // spinner in its place.
    shouldSubmit.value = true
    showPasswordDialog.value = false
}
