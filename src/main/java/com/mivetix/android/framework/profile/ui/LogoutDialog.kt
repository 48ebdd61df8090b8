/*
 * Shows a logout confirmation dialog whose message, title and resulting logout type depend on
 * whether the device is to be unlinked and whether login was persisted with biometrics. Confirming
 * either reports the logout type to the caller at once or, when unlinking, first collects the view
 * model's unlink flow in a coroutine and reports only on success. A failed unlink stores its
 * exception, which brings up an error dialog shown alongside the confirmation dialog.
 */
package com.mivetix.android.framework.profile.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.SQDialog
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.login.presentation.model.LoginPersistenceTypeItem
import com.mivetix.android.framework.login.presentation.model.LogoutTypeItem
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
public fun LogoutDialog(
    modifier: Modifier = Modifier,
    loginViewModel: LoginViewModel = koinViewModel(),
    loginPersistenceType: LoginPersistenceTypeItem,
    shouldUnlinkDevice: Boolean,
    onButtonClick: (logoutType: LogoutTypeItem) -> Unit,
    onDismissRequested: () -> Unit,
) {
    // The scope is tied to this composition, so if the dialog leaves composition mid-unlink the
    // collection is cancelled and onButtonClick may never be called.
    val scope = rememberCoroutineScope()
    val biometrics = loginPersistenceType == LoginPersistenceTypeItem.WITH_BIOMETRICS
    // Unlinking takes precedence over biometrics: with both true the unlink message is shown.
    val textRes = when {
        shouldUnlinkDevice -> R.string.sq_unlink_device_message
        biometrics -> R.string.sq_lock_account_message
        else -> R.string.sq_full_logout_message
    }
    // Only unlinking gets a title; otherwise null is passed to SQDialog.
    val title = if (shouldUnlinkDevice) {
        stringResource(R.string.sq_unlink_device_title)
    } else {
        null
    }
    // For example, unlink false with biometrics true gives LOCK_ACCOUNT; unlink false without
    // biometrics, or unlink true with either setting, gives FORCED_LOGOUT.
    val logoutType = if (shouldUnlinkDevice || !biometrics) {
        LogoutTypeItem.FORCED_LOGOUT
    } else {
        LogoutTypeItem.LOCK_ACCOUNT
    }
    // A non-null value here makes the error dialog below appear.
    val unlinkDeviceError = remember { mutableStateOf<Exception?>(null) }
    // Despite its name, this holds the button's enabled flag. It starts true and turns false on
    // the first Loading state, and nothing here sets it back.
    val unlinkDeviceLoading = remember { mutableStateOf(true) }
    SQDialog(
        modifier,
        true,
        title = title,
        content = {
            Text(
                text = stringResource(textRes),
                style = SQTheme.typography.bodyRegular,
                modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
            )
        },
        primaryButton = {
            TextButton(
                onClick = {
                    if (shouldUnlinkDevice) {
                        scope.launch {
                            loginViewModel.unlinkDevice()
                                .collect { state ->
                                    when (state) {
                                        is UiState.Loading -> unlinkDeviceLoading.value = false
                                        is UiState.Success -> {
                                            // Unlinking always pairs with FORCED_LOGOUT, so
                                            // success reports that type.
                                            onButtonClick(logoutType)
                                        }

                                        is UiState.Error -> {
                                            // Error does not call onButtonClick itself; the error
                                            // dialog's callbacks do.
                                            unlinkDeviceError.value = state.exception
                                        }
                                    }
                                }
                        }
                    } else {
                        // Without unlinking, no view model call is made before reporting.
                        onButtonClick(logoutType)
                    }
                },
                enabled = unlinkDeviceLoading.value,
                content = {
                    Text(
                        text = stringResource(R.string.sq_ok),
                    )
                },
            )
        },
        onDismissRequested = onDismissRequested,
    )
    // Both dismissing and confirming call onButtonClick, so logout goes ahead even when unlinking
    // failed. Unlinking is not requested again from here.
    unlinkDeviceError.value?.let {
        ErrorMessageDialog(
            exception = it,
            onConfirm = {
                onButtonClick(logoutType)
            },
            onDismiss = {
                onButtonClick(logoutType)
            },
        )
    }
}
