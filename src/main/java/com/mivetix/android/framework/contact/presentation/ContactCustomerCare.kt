/*
 * Builds a contact screen from a shared ContactViewModel: a feedback form sits above a customer
 * care card, and the whole column scrolls. The form keeps the typed email, the message, the last
 * error and a submit-enabled flag in local Compose state, and reads the picked images and the
 * permission flags from model flows. A tap on send goes to sendFeedback, which disables the button
 * and passes the texts and the lifecycle scope to the model. On success onFeedbackSubmitted resets
 * the form and shows a toast; on error the exception is stored so the form can show it. The care
 * card renders model.customerCareInformation, and phone number taps bubble up to the screen, which
 * opens a tel: URI.
 */
package com.mivetix.android.framework.contact.presentation

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.CloseIcon
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel

@Composable
fun ContactCustomerCare(
    modifier: Modifier = Modifier,
    model: ContactViewModel = koinViewModel(),
    backgroundColor: Color = MaterialTheme.colors.background,
    onCloseClick: () -> Unit,
) {
    TrackerEffect(TrackerScreenItem.Profile.ContactCustomerCare)
    // The system back press goes through the same onCloseClick as the close icon, so both ways of
    // leaving behave alike.
    BackHandler { onCloseClick() }
    val uriHandler = LocalUriHandler.current

    Column(
        modifier
            .background(backgroundColor)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        CloseIcon(
            modifier = Modifier.align(Alignment.End),
            onClick = onCloseClick,
        )
        // FeedbackCard may render nothing at all, in which case only the close icon and the
        // customer care card appear.
        FeedbackCard(
            model = model,
            modifier = Modifier
                .padding(horizontal = SQTheme.spacings.baseline)
                .padding(bottom = SQTheme.spacings.baseline),
        )
        CustomerCareCard(
            model = model,
            modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
        ) {
            // Builds the dial URI by plain formatting, so a number "0123" becomes "tel:0123".
            uriHandler.safeOpenUri("tel:%s".format(it))
        }
    }
}

@Composable
private fun FeedbackCard(
    model: ContactViewModel,
    modifier: Modifier = Modifier,
) {
    // With initial false, the card stays hidden until the flow emits true. The early return skips
    // every state holder below, so they are only created once feedback is allowed.
    if (!model.canSendFeedback.collectAsState(initial = false).value) {
        return
    }
    Card(
        modifier = modifier,
        elevation = CardDefaults.noElevation(),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.baseline)) {
            val context = LocalContext.current
            val owner = LocalLifecycleOwner.current
            val canAddMoreImages = model.canAddMoreImages.collectAsState(initial = false).value
            val images = model.images.collectAsState(initial = emptyList()).value
            // The picker gives a null uri when the user backs out without choosing; that case is
            // ignored and only a real selection reaches model.addImage.
            val launcher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.PickVisualMedia(),
                onResult = { uri -> uri?.let { model.addImage(it) } },
            )

            // The email, the message and the error use rememberSaveable, so they survive
            // configuration changes such as rotation.
            val emailState = rememberSaveable { mutableStateOf("") }
            val feedbackState = rememberSaveable { mutableStateOf("") }
            // This uses plain remember, not rememberSaveable, so after recreation the button
            // starts enabled again even if a send was in flight.
            val canSubmitFeedbackState = remember { mutableStateOf(true) }
            val exceptionState = rememberSaveable { mutableStateOf<Exception?>(null) }

            EmailTextField(
                email = emailState.value,
                onEmailChange = { emailState.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SQTheme.spacings.baseline)
                    .padding(horizontal = SQTheme.spacings.baseline),
            )
            FeedbackTextField(
                feedback = feedbackState.value,
                onFeedbackChange = { feedbackState.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline),
            )
            // The attach button hides once the model reports that no more images may be added, and
            // it animates in and out as that flag changes.
            AnimatedVisibility(visible = canAddMoreImages) {
                AttachImageButton {
                    launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }
            }
            AnimatedVisibility(visible = images.isNotEmpty()) {
                ImagesRow(
                    images = images,
                    onRemoveClick = { model.removeImage(it) },
                )
            }
            // ErrorSection is given the MutableState itself rather than its value.
            AnimatedVisibility(visible = exceptionState.value != null) {
                ErrorSection(exceptionState)
            }

            // The enabled flag is false from the moment of a tap until the model calls back, so
            // repeated taps while a request runs do nothing.
            SendButton(
                enabled = canSubmitFeedbackState.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .padding(bottom = SQTheme.spacings.baseline),
                onClick = {
                    sendFeedback(
                        model = model,
                        owner = owner,
                        emailState = emailState,
                        feedbackState = feedbackState,
                        canSubmitFeedbackState = canSubmitFeedbackState,
                        context = context,
                        exceptionState = exceptionState,
                    )
                },
            )
        }
    }
}

@Composable
private fun EmailTextField(
    email: String,
    modifier: Modifier = Modifier,
    onEmailChange: (String) -> Unit,
) {
    OutlinedTextField(
        value = email,
        onValueChange = onEmailChange,
        modifier = modifier,
        label = { EmailLabel() },
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next,
        ),
        singleLine = true,
    )
}

@Composable
private fun FeedbackTextField(
    feedback: String,
    modifier: Modifier = Modifier,
    onFeedbackChange: (String) -> Unit,
) {
    OutlinedTextField(
        value = feedback,
        onValueChange = onFeedbackChange,
        modifier = modifier,
        label = { FeedbackLabel() },
        keyboardOptions = KeyboardOptions.Default.copy(
            capitalization = KeyboardCapitalization.Sentences,
        ),
    )
}

/**
 * Sends the form through the model and wires both outcomes back into the Compose states. It must
 * be called from the send button, because it takes the state holders that FeedbackCard owns.
 */
private fun sendFeedback(
    model: ContactViewModel,
    owner: LifecycleOwner,
    emailState: MutableState<String>,
    feedbackState: MutableState<String>,
    canSubmitFeedbackState: MutableState<Boolean>,
    context: Context,
    exceptionState: MutableState<Exception?>,
) {
    // The button is disabled before the call. Both onSuccess and onError set the flag back to
    // true, so whichever outcome arrives, the button is usable again.
    canSubmitFeedbackState.value = false
    model.sendFeedback(
        email = emailState.value,
        message = feedbackState.value,
        onSuccess = {
            canSubmitFeedbackState.value = true
            onFeedbackSubmitted(
                model = model,
                context = context,
                emailState = emailState,
                feedbackState = feedbackState,
                exceptionState = exceptionState,
                message = it,
            )
        },
        onError = {
            canSubmitFeedbackState.value = true
            exceptionState.value = it
        },
        scope = owner.lifecycleScope,
    )
}

/**
 * Runs only after a successful send: it clears the form and shows the model's returned message.
 */
private fun onFeedbackSubmitted(
    model: ContactViewModel,
    context: Context,
    emailState: MutableState<String>,
    feedbackState: MutableState<String>,
    exceptionState: MutableState<Exception?>,
    message: String,
) {
    // The input is wiped only here. After an error the email, message and images stay in place, so
    // the user can retry without typing again.
    emailState.value = ""
    feedbackState.value = ""
    exceptionState.value = null
    // Clearing the images goes through the model, since the picked images live there rather than
    // in local state.
    model.clearImages()
    // The toast text is the string passed to onSuccess, not a fixed label.
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

@Composable
internal fun AttachImageButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        AttachImageLabel()
    }
}

@Composable
internal fun ImagesRow(
    images: List<Uri>,
    modifier: Modifier = Modifier,
    onRemoveClick: (Uri) -> Unit,
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = SQTheme.spacings.baseline),
        horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.baseline),
    ) {
        // Each image Uri is its own item key, and LazyRow needs unique keys, so the list must not
        // hold the same Uri twice.
        items(images, key = { it }) {
            // ImagesRowItem gets the remove callback, and removal goes back to the model via
            // FeedbackCard's onRemoveClick.
            ImagesRowItem(it, onRemoveClick)
        }
    }
}

@Composable
private fun SendButton(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.height(SQTheme.dimensions.buttonHeight),
        enabled = enabled,
        elevation = ButtonDefaults.noElevation(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = SQTheme.colors.core02,
            contentColor = SQTheme.colors.core08,
        ),
    ) {
        SendLabel()
    }
}

/**
 * Shows the customer care information from the model inside a flat card and forwards phone number
 * taps to the caller.
 */
@Composable
private fun CustomerCareCard(
    model: ContactViewModel,
    modifier: Modifier = Modifier,
    onPhoneNumberClick: (String) -> Unit,
) {
    Card(
        modifier = modifier,
        elevation = CardDefaults.noElevation(),
    ) {
        // collectAsState is called without an initial value, so customerCareInformation must
        // expose a current value, as a StateFlow does. UpdateableContent gets the whole ui state
        // and calls the lambda with the value passed to CustomerCareCardContent.
        UpdateableContent(
            uiState = model.customerCareInformation.collectAsState().value,
        ) {
            CustomerCareCardContent(it, onPhoneNumberClick)
        }
    }
}
