/*
 * Shows the contact-us content inside a popup, picking its toolbar title, heading and description
 * from the given contact reason, and lists two support phone numbers that start a call when
 * tapped. The numbers come from the view model's supportInfo flow, which is filled by a fetch
 * started once when the screen enters composition; until data arrives each number item draws a
 * placeholder. Two error sources, a CardExceptions value on the view model's errorEvent flow and a
 * failed call launch, both set one remembered flag that makes the screen show a single error toast
 * and then clear the flag. The optional opening-hours and tooltip texts depend only on the reason.
 */
package com.mivetix.cards.presentation.ui.screen.contact_us

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.launchCallIntent
import com.mivetix.cards.presentation.extension.placeholder
import com.mivetix.cards.presentation.model.contact_us.ContactUsReasonType
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQPopup
import com.mivetix.cards.presentation.ui.view.SQToast
import com.mivetix.cards.presentation.ui.view.SQToastType
import org.koin.androidx.compose.koinViewModel

/**
 * Draws the popup for one contact reason; onQuit is wired to both the popup's dismiss request and
 * the toolbar's back action, so either one closes the screen the same way.
 */
@Composable
fun ContactUsScreen(
    modifier: Modifier = Modifier,
    viewModel: ContactUsViewModel = koinViewModel(),
    contactUsReason: ContactUsReasonType,
    onQuit: () -> Unit,
) {
    val context = LocalContext.current
    // Each when here is used as a value, so every ContactUsReasonType must have a branch, and a
    // new reason will not compile until it is added to all three.
    val toolbarTitleRes = when (contactUsReason) {
        ContactUsReasonType.CardActivation ->
            R.string.cards_contact_us_card_activation_toolbar_title
        ContactUsReasonType.CardCancellation ->
            R.string.cards_contact_us_card_cancellation_toolbar_title
        ContactUsReasonType.CardLockedByOperator ->
            R.string.cards_contact_us_card_locked_by_operator_toolbar_title
    }
    val titleRes = when (contactUsReason) {
        // Activation and operator-locked reasons share the generic get-in-touch heading; only
        // cancellation has its own heading, although all three have distinct toolbar titles and
        // descriptions.
        ContactUsReasonType.CardActivation, ContactUsReasonType.CardLockedByOperator ->
            R.string.cards_contact_us_get_in_touch_title
        ContactUsReasonType.CardCancellation ->
            R.string.cards_contact_us_card_cancellation_title
    }
    val descriptionRes = when (contactUsReason) {
        ContactUsReasonType.CardActivation ->
            R.string.cards_contact_us_card_activation_description
        ContactUsReasonType.CardCancellation ->
            R.string.cards_contact_us_card_cancellation_description
        ContactUsReasonType.CardLockedByOperator ->
            R.string.cards_contact_us_card_locked_by_operator_description
    }
    // Both flows are read with collectAsState, so each new emission recomposes the screen;
    // supportInfo.data stays null until the fetch delivers, and that null leaves both phone items
    // in their placeholder state.
    val supportInfo by viewModel.supportInfo.collectAsState()
    val errorEvent by viewModel.errorEvent.collectAsState()
    val data = supportInfo.data
    // The flag is remembered so it survives recomposition; it is the single channel through which
    // the view-model error and the call-launch failures below ask for the toast.
    var isErrorToastShown: Boolean by remember { mutableStateOf(false) }

    // Keyed on Unit, the fetch runs once per entry into composition rather than on every
    // recomposition; leaving the screen and coming back starts a new fetch.
    LaunchedEffect(Unit) {
        viewModel.fetchSupportInfo()
    }

    // Only error values that are CardExceptions raise the flag; any other value, or a null event
    // or value, leaves the toast hidden.
    errorEvent?.value?.let { value ->
        if (value is CardExceptions) {
            isErrorToastShown = true
        }
    }

    // Show the error toast once, then reset the flag
    if (isErrorToastShown) {
        SQToast.showMessage(
            context,
            stringResource(R.string.cards_error_an_error_occurred_default),
            SQToastType.ERROR,
        )
        isErrorToastShown = false
    }

    SQPopup(onDismissRequest = onQuit) {
        // The caller's modifier is applied to this column and is also reused on the nested columns
        // and texts below, so anything passed in affects each of those elements, not just the
        // outer one.
        Column(
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .padding(bottom = 24.dp)
        ) {
            SQToolbar(
                modifier = Modifier.padding(vertical = 16.dp),
                pageTitle = stringResource(toolbarTitleRes),
                onBack = onQuit,
            )

            Column(
                modifier = modifier
                    .padding(start = 16.dp, end = 16.dp, top = 20.dp)
                    .wrapContentHeight(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.cards_icon_call),
                    contentDescription = null,
                )
                Text(
                    modifier = modifier
                        .padding(top = 24.dp),
                    text = stringResource(titleRes),
                    style = SQTheme.typography.titleMediumMedium,
                    color = SQTheme.colors.core02,
                )
                Text(
                    modifier = modifier
                        .padding(top = 16.dp),
                    text = stringResource(descriptionRes),
                    style = SQTheme.typography.bodyRegular,
                    color = SQTheme.colors.core03,
                )
            }

            Column(
                modifier = modifier
                    .padding(top = 40.dp, start = 16.dp, end = 16.dp)
                    .wrapContentHeight(),
            ) {
                Text(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(bottom = 6.dp),
                    text = stringResource(R.string.cards_contact_us_switzerland),
                    style = SQTheme.typography.headlineMedium,
                    color = SQTheme.colors.core03,
                )
                // Tapping passes the non-null number to launchCallIntent; the trailing lambda
                // given to it sets the error flag, so the shared error toast appears on the next
                // recomposition.
                PhoneNumberItem(
                    phoneNumber = data?.switzerlandPhoneNumber,
                    onPhoneNumber = { phoneNumber ->
                        context.launchCallIntent(phoneNumber) {
                            isErrorToastShown = true
                        }
                    },
                )
                Text(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp, bottom = 6.dp),
                    text = stringResource(R.string.cards_contact_us_international),
                    style = SQTheme.typography.headlineMedium,
                    color = SQTheme.colors.core03,
                )
                // Same wiring as the Switzerland item, reading the international number from the
                // same support data.
                PhoneNumberItem(
                    phoneNumber = data?.internationalPhoneNumber,
                    onPhoneNumber = { phoneNumber ->
                        context.launchCallIntent(phoneNumber) {
                            isErrorToastShown = true
                        }
                    },
                )

                // Opening hours are shown only for the card activation reason.
                if (contactUsReason == ContactUsReasonType.CardActivation) {
                    Text(
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp),
                        text = stringResource(R.string.cards_contact_us_opening_hours_label),
                        style = SQTheme.typography.bodyMedium,
                        textAlign = TextAlign.Center,
                        color = SQTheme.colors.core02,
                    )
                    Text(
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp),
                        text = stringResource(R.string.cards_contact_us_opening_hours),
                        style = SQTheme.typography.bodyRegular,
                        textAlign = TextAlign.Center,
                        color = SQTheme.colors.core03,
                    )
                }

                // The cancellation tooltip starts from a fresh Modifier instead of the screen's
                // modifier, so caller modifiers do not reach this text.
                if (contactUsReason == ContactUsReasonType.CardCancellation) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp),
                        text = stringResource(R.string.cards_contact_us_card_cancellation_tooltip),
                        style = SQTheme.typography.captionMediumRegular,
                        color = SQTheme.colors.core03,
                    )
                }
            }
        }
    }
}

/**
 * Draws one number as a rounded, clickable, centered box; a null or empty number turns on the
 * placeholder effect instead of showing readable text.
 */
@Composable
private fun PhoneNumberItem(
    modifier: Modifier = Modifier,
    phoneNumber: String?,
    onPhoneNumber: (String) -> Unit,
) {
    // The click lambda is remembered with the number and callback as keys, so it is rebuilt only
    // when either one changes rather than on every recomposition.
    val onClick: () -> Unit = remember(phoneNumber, onPhoneNumber) {
        {
            // A null number makes the tap do nothing; an empty string is not null, so it is still
            // passed to onPhoneNumber even though the box shows as a placeholder.
            phoneNumber?.let { number ->
                onPhoneNumber(number)
            }
        }
    }
    // The clip comes before background and clickable so the fill and the press feedback both
    // follow the 8dp corners; padding is last, so it insets only the text and stays inside the
    // clickable area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(SQTheme.colors.background)
            .clickable(onClick = onClick)
            .placeholder(phoneNumber.isNullOrEmpty(), RoundedCornerShape(8.dp))
            .padding(12.dp),
    ) {
        // orEmpty gives the text an empty string while the number is null, so the box keeps its
        // size under the placeholder.
        Text(
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            text = phoneNumber.orEmpty(),
            style = SQTheme.typography.calloutMedium,
            color = SQTheme.colors.core01,
        )
    }
}

/**
 * Renders the item with a null number and a no-op callback, so only the loading placeholder state
 * is drawn.
 */
@Composable
private fun PhoneNumberItemPreview() {
    PhoneNumberItem(
        phoneNumber = null,
        onPhoneNumber = {},
    )
}
