/*
 * Shows a screen that lets the user start a manual Mobile Level 3 activation and runs it through
 * the view model. The stateful composable keeps a coroutine scope, a loading flag and an error
 * event, and passes a click callback to the stateless content composable. A click sets the loading
 * flag, then collects results from activateMobileLevel3. A success sets the snackbar flag,
 * refreshes the status and calls onValidated. Other failures are stored for the error dialog, and
 * system back, the top bar and the dialog's dismiss all lead to onBackClick.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.states.manual

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.toException
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.SQActionButton
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.SQActionButtonItem
import com.mivetix.android.framework.helper.Event
import com.mivetix.android.framework.mobileLevel3.presentation.view.DialogTopBar
import com.mivetix.android.framework.mobileLevel3.presentation.viewModel.MobileLevel3ViewModel

import extraAuth.model.exception.ExtraAuthenticationFailedException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel

@Composable
fun MobileLevel3ManualActivation(
    model: MobileLevel3ViewModel = koinViewModel(),
    onValidated: () -> Unit,
    onBackClick: () -> Unit,
) {
    // The activation coroutine runs in this composition-bound scope, so leaving the screen cancels
    // the collection.
    val scope = rememberCoroutineScope()
    // Both states are remembered so they survive recomposition; the error starts null and is set
    // only when activation fails with an exception other than ExtraAuthenticationFailedException.
    val error = remember { mutableStateOf<Event<Exception>?>(null) }
    val isLoading = remember { mutableStateOf(false) }

    MobileLevel3ManualActivationContent(
        onDismiss = onBackClick,
        onStartActivation = { startActivation(scope, isLoading, model, onValidated, error) },
        isLoading = isLoading.value,
    )

    // Dismissing the error dialog leaves the screen through onBackClick instead of returning to
    // the start button.
    ErrorMessageDialog(event = error.value, onDismiss = onBackClick)
}

private fun startActivation(
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    model: MobileLevel3ViewModel,
    onValidated: () -> Unit,
    error: MutableState<Event<Exception>?>,
) {
    // The flag is set before launching so the button shows loading at once; it is cleared by each
    // emitted result, success or failure.
    isLoading.value = true
    scope.launch {
        model.activateMobileLevel3()
            .collect { result ->
                isLoading.value = false
                // The order on success is: raise the snackbar flag, refresh the status, then call
                // onValidated.
                if (result.isSuccess) {
                    model.showSnackbar = true
                    model.mobileLevel3Status.refresh()
                    onValidated()
                }
                // Loading has already been cleared at this point, so after an ignored
                // extra-authentication failure the button becomes usable again.
                result.exceptionOrNull()?.let { exception ->
                    when (exception) {
                        // Failed extra authentication is not reported as an error
                        is ExtraAuthenticationFailedException -> {}
                        else -> error.value = Event(exception.toException())
                    }
                }
            }
    }
}

@Composable
fun MobileLevel3ManualActivationContent(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onStartActivation: () -> Unit,
    isLoading: Boolean,
) {
    // The handler is always enabled, so system back calls the same onDismiss as the top bar close
    // action.
    BackHandler(true, onDismiss)
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(SQTheme.colors.container),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DialogTopBar(
            stringResource(R.string.sq_l3_start_title),
            onDismiss = onDismiss
        )

        Spacer(Modifier.height(SQTheme.spacings.large))

        Image(
            painter = painterResource(R.drawable.sq_ic_l3_card),
            contentDescription = null
        )

        Spacer(Modifier.height(SQTheme.spacings.xLarge))

        // An inner card on the background color with rounded corners holds the body text and the
        // action button, padded by the baseline spacing.
        Column(
            modifier = Modifier
                .padding(horizontal = SQTheme.spacings.baseline)
                .fillMaxWidth()
                .background(SQTheme.colors.background, SQTheme.shapes.mediumRoundedCornerShape)
        ) {
            Spacer(Modifier.height(SQTheme.spacings.baseline))
            Text(
                text = stringResource(R.string.sq_l3_start_body),
                modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                style = SQTheme.typography.bodyRegular
            )
            Spacer(Modifier.height(SQTheme.spacings.large))
            // isLoading is passed through unchanged, so the button's loading look follows the
            // caller's state.
            SQActionButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .requiredHeight(SQTheme.dimensions.buttonHeight),
                item = SQActionButtonItem(
                    textStringRes = R.string.sq_l3_start_button,
                    onClick = onStartActivation
                ),
                isLoading = isLoading
            )
            Spacer(Modifier.height(SQTheme.spacings.large))
        }
    }
}

/**
 * The preview calls the stateless content with no-op callbacks, so it needs no view model or
 * injection.
 */
@Composable
private fun MobileLevel3ManualActivationContentPreview() {
    MobileLevel3ManualActivationContent(
        onDismiss = {},
        onStartActivation = {},
        isLoading = false
    )
}
