/*
 * Lays out the forced password change dialog from a NewPasswordState and its callbacks. It keeps
 * no state of its own, so each keystroke must come back through a change callback as a new state.
 * Field errors are derived from submitError together with the current field values on each
 * composition.
 */
package com.mivetix.android.framework.changePassword.presentation.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.mivetix.android.framework.R
import com.mivetix.android.framework.changePassword.presentation.ChangePasswordViewModel
import com.mivetix.android.framework.changePassword.presentation.model.NewPasswordState
import com.mivetix.android.framework.common.ui.SQDialog
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * The forced password change form: the requirements, the current password and the new one twice.
 */
@Composable
fun ChangePasswordDialogContent(
    passwordRequirements: String,
    newPasswordState: NewPasswordState,
    onOldPasswordChange: (String) -> Unit,
    onNewPasswordChange: (String) -> Unit,
    onConfirmPasswordChange: (String) -> Unit,
    isLoading: Boolean,
    onSubmit: () -> Unit,
    onDismiss: () -> Unit,
) {
    val submitError = newPasswordState.submitError
    // Taps outside do not close the dialog; other dismiss requests go to onDismiss through
    // onDismissRequested.
    SQDialog(
        dialogProperties = DialogProperties(dismissOnClickOutside = false),
        title = stringResource(R.string.sq_change_password_title),
        content = {
            Column(
                modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.small),
            ) {
                // Left out when the text is empty, so it takes no row or spacing in the column.
                if (passwordRequirements.isNotEmpty()) {
                    Text(text = passwordRequirements, style = SQTheme.typography.bodyRegular)
                }
                ChangePasswordField(
                    value = newPasswordState.oldPassword,
                    label = stringResource(R.string.sq_password),
                    errorRes = R.string.sq_change_password_empty.takeIf {
                        // Shown only while this field is still blank. With ERROR_EMPTY and only
                        // the new password blank, this field shows no error.
                        submitError == ChangePasswordViewModel.ERROR_EMPTY && newPasswordState.oldPassword.isBlank()
                    },
                    onValueChanged = onOldPasswordChange,
                )
                ChangePasswordField(
                    value = newPasswordState.newPassword,
                    label = stringResource(R.string.sq_change_password_new),
                    errorRes = R.string.sq_change_password_empty.takeIf {
                        // Disappears once the user types here, because the field stops being blank
                        // even though submitError stays ERROR_EMPTY.
                        submitError == ChangePasswordViewModel.ERROR_EMPTY && newPasswordState.newPassword.isBlank()
                    },
                    onValueChanged = onNewPasswordChange,
                )
                // The last field; its onSendClicked is wired to onSubmit, just like the confirm
                // button.
                ChangePasswordField(
                    value = newPasswordState.confirmPassword,
                    label = stringResource(R.string.sq_change_password_confirm),
                    isLastField = true,
                    errorRes = R.string.sq_new_password_mismatch.takeIf {
                        // There is no blank check here. New "abc" with confirm "" gives
                        // ERROR_MISMATCH, shown under this field, and it stays whatever is typed
                        // until submitError changes.
                        submitError == ChangePasswordViewModel.ERROR_MISMATCH
                    },
                    onValueChanged = onConfirmPasswordChange,
                    onSendClicked = onSubmit,
                )
            }
        },
        primaryButton = {
            TextButton(onClick = onSubmit, enabled = !isLoading) {
                Text(text = stringResource(R.string.sq_confirm))
            }
        },
        secondaryButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(R.string.sq_cancel))
            }
        },
        onDismissRequested = onDismiss
    )
}
