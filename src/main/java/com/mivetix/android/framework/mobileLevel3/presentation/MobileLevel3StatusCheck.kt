/*
 * Shows the status screen by collecting two flows from the view model: a status flow that decides
 * what is drawn, and an error flow that feeds a dialog. While loading it shows a centred spinner.
 * On success it passes the device data and all three callbacks to MobileLevel3StateMachine. The
 * Error branch draws nothing itself.
 */
package com.mivetix.android.framework.mobileLevel3.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.mobileLevel3.presentation.model.MobileLevel3DeviceItem
import com.mivetix.android.framework.mobileLevel3.presentation.model.MobileLevel3DevicesItem
import com.mivetix.android.framework.mobileLevel3.presentation.viewModel.MobileLevel3ViewModel
import extraAuth.model.exception.ExtraAuthenticationFailedException
import org.koin.androidx.compose.koinViewModel

@Composable
fun MobileLevel3StatusCheck(
    model: MobileLevel3ViewModel = koinViewModel(),
    onManualActivation: () -> Unit,
    onTransfer: (List<MobileLevel3DeviceItem>) -> Unit,
    onBackClick: () -> Unit
) {
    // Collection runs only while the lifecycle is at least RESUMED. It starts as Loading, so the
    // spinner shows before the first emission.
    val uiState by model.mobileLevel3Status.value.collectAsStateWithLifecycle(
        initialValue = UiState.Loading,
        minActiveState = Lifecycle.State.RESUMED
    )

    // Unlike the status, this flow is collected regardless of lifecycle state and starts as null.
    val errorState by model.error.collectAsState(initial = null)

    // uiState is a delegated property and cannot be smart-cast, so the Success branch casts it
    // explicitly.
    when (uiState) {
        UiState.Loading -> Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = SQTheme.colors.core02)
        }
        is UiState.Success -> MobileLevel3StateMachine(
            model,
            (uiState as UiState.Success<MobileLevel3DevicesItem>).data,
            onManualActivation,
            onTransfer,
            onBackClick
        )
        is UiState.Error -> {
            // no-op we display the dialog
        }
        else -> {
        }
    }

    // The dialog sits outside the when and is composed in every state. Dismissing it calls
    // onBackClick.
    ErrorMessageDialog(
        event = errorState,
        blackList = listOf(ExtraAuthenticationFailedException::class.java),
        onDismiss = onBackClick
    )
}
