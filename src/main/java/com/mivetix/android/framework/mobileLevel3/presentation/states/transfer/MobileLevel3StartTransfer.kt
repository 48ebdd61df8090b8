/*
 * Shows a screen that offers two ways to activate mobile level 3: a main transfer button, and an
 * outlined lost-device button that asks for the manual fallback. The stateful composable keeps a
 * loading flag for each button and an error event, and passes callbacks down to the stateless
 * content composable. Both buttons go through startTransfer, which launches a coroutine and
 * collects the view model's activation flow. On success it sets the snackbar flag, refreshes the
 * status and calls onValidated. Failures other than extra-authentication ones go to the error
 * dialog.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.states.transfer

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.toException
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.SQActionButton
import com.mivetix.android.framework.common.ui.SQOutlinedButton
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
fun MobileLevel3StartTransfer(
    mobileLevel3ViewModel: MobileLevel3ViewModel = koinViewModel(),
    onValidated: () -> Unit,
    onBackClick: () -> Unit
) {
    // This scope is tied to the composition, so the collection launched in startTransfer is
    // cancelled when this screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Stays null until the first reported failure, and ErrorMessageDialog receives it as it is on
    // each recomposition.
    val errorState = remember { mutableStateOf<Event<Exception>?>(null) }
    // There are two separate flags so that only the pressed button shows a spinner, because each
    // button reads its own flag.
    val isTransferLoading = remember { mutableStateOf(false) }
    val isActivateLoading = remember { mutableStateOf(false) }

    // Both callbacks call startTransfer with the same state, and only the lost-device one passes
    // true, which picks the manual fallback and its own loading flag.
    MobileLevel3StartTransferContent(
        onDismiss = onBackClick,
        onStartActivation = { startTransfer(coroutineScope, isActivateLoading, isTransferLoading, mobileLevel3ViewModel, onValidated, errorState) },
        onManualActivation = { startTransfer(coroutineScope, isActivateLoading, isTransferLoading, mobileLevel3ViewModel, onValidated, errorState, true) },
        isTransferLoading = isTransferLoading.value,
        isActivateLoading = isActivateLoading.value
    )

    // Drawn after the content with the current error event and onBackClick.
    ErrorMessageDialog(
        errorState.value,
        onBackClick
    )
}

/**
 * Sets one loading flag, then collects activateMobileLevel3 and reacts to each emitted result, so
 * the caller must pass the state holders that the screen reads.
 */
private fun startTransfer(coroutineScope: CoroutineScope, isActivateLoading: MutableState<Boolean>, isTransferLoading: MutableState<Boolean>, model: MobileLevel3ViewModel, onValidated: () -> Unit, errorState: MutableState<Event<Exception>?>, fallbackToL3Manual: Boolean = false) {
    // For example, the manual path (true) sets isActivateLoading and leaves isTransferLoading as
    // it was, and the default false does the reverse.
    if (fallbackToL3Manual) isActivateLoading.value = true else isTransferLoading.value = true
    coroutineScope.launch {
        // Every emission clears both flags, so loading ends on the first result no matter which
        // button started it.
        model.activateMobileLevel3(fallbackToL3Manual).collect {
            isTransferLoading.value = false
            isActivateLoading.value = false

            // On success the snackbar flag and the status refresh happen before onValidated, so
            // they are set before the caller's navigation runs.
            if (it.isSuccess) {
                model.showSnackbar = true
                model.mobileLevel3Status.refresh()
                onValidated()
            }

            // exceptionOrNull is null on success, so the else branch then records nothing.
            val error = it.exceptionOrNull()
            when (error) {
                // Extra-authentication failures are not reported through the error dialog
                is ExtraAuthenticationFailedException -> {
                }
                else -> {
                    // The Throwable from the result is converted with toException to fit the
                    // Exception type of the event.
                    if (error != null) errorState.value = Event(error.toException())
                }
            }
        }
    }
}

@Composable
fun MobileLevel3StartTransferContent(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onStartActivation: () -> Unit,
    onManualActivation: () -> Unit,
    isTransferLoading: Boolean,
    isActivateLoading: Boolean
) {
    // The outer column fills the screen with the container colour, and its children are centred
    // horizontally.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(SQTheme.colors.container),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With enabled = false this handler does not intercept the system back press, so back does
        // not call onDismiss here.
        BackHandler(onBack = onDismiss, enabled = false)

        DialogTopBar(stringResource(R.string.sq_l3_start_transfer_title), onDismiss)

        Spacer(modifier = Modifier.height(SQTheme.spacings.large))
        // This is a rounded card on the background colour that holds the image, the body text, the
        // main button and its note.
        Column(
            modifier = Modifier
                .padding(horizontal = SQTheme.spacings.baseline)
                .fillMaxWidth()
                .background(SQTheme.colors.background, SQTheme.shapes.mediumRoundedCornerShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))
            Image(
                painter = painterResource(R.drawable.sq_ic_l3_activation),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )

            Spacer(Modifier.height(SQTheme.spacings.xLarge))

            Text(
                text = stringResource(R.string.sq_l3_start_transfer_body),
                modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                style = SQTheme.typography.bodyRegular
            )

            Spacer(Modifier.height(SQTheme.spacings.large))

            // The main transfer button shows its spinner from isTransferLoading and calls
            // onStartActivation.
            SQActionButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .requiredHeight(SQTheme.dimensions.buttonHeight),
                item = SQActionButtonItem(R.string.sq_l3_start_transfer_start_button, onClick = onStartActivation),
                isLoading = isTransferLoading
            )

            Spacer(Modifier.height(SQTheme.spacings.small))

            Text(
                text = stringResource(R.string.sq_l3_start_transfer_note),
                modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                style = SQTheme.typography.footnoteRegular.copy(color = SQTheme.colors.core03)
            )
            Spacer(Modifier.height(SQTheme.spacings.large))
        }

        Spacer(Modifier.height(SQTheme.spacings.large))

        // A weight of 1f takes up the leftover height and pushes the lost-device note and button
        // to the bottom, while the spacer above keeps a minimum gap.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = buildL3TransferNote(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline),
            style = SQTheme.typography.bodyRegular
        )

        Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))

        // The lost-device button starts the manual fallback and shows its spinner from
        // isActivateLoading.
        SQOutlinedButton(
            stringResource(R.string.sq_l3_transfer_lost_device_button),
            onManualActivation,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline)
                .requiredHeight(SQTheme.dimensions.buttonHeight),
            shape = SQTheme.shapes.smallRoundedCornerShape,
            isLoading = isActivateLoading
        )

        Spacer(Modifier.height(SQTheme.spacings.large))
    }
}

@Composable
private fun buildL3TransferNote(): AnnotatedString {
    // Builds one string from a bold first part, a space and a regular second part.
    return with(AnnotatedString.Builder()) {
        pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
        append(stringResource(R.string.sq_l3_transfer_lost_device_title_1))
        // pop ends the bold style, so the space and the second string are plain.
        pop()
        append(" ")
        append(stringResource(R.string.sq_l3_transfer_lost_device_title_2))
        toAnnotatedString()
    }
}

@Composable
@Preview
private fun MobileLevel3StartTransferContentPreview() {
    // This preview shows the idle state, with no-op callbacks and neither button loading.
    MobileLevel3StartTransferContent(
        onDismiss = {},
        onStartActivation = {},
        onManualActivation = {},
        isTransferLoading = false,
        isActivateLoading = false
    )
}
