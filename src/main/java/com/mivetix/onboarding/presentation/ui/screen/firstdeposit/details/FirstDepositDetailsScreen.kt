/*
 * Renders the first-deposit details screen of onboarding: a header with a back arrow, an error
 * slot, and a scrolling column whose content depends on the action status passed in. For FAILED, a
 * warning block with bullet points and tappable texts appears at the top. For any status other
 * than FAILED or COMPLETED, a description and a button that calls gotoCountryList are shown.
 * Whenever data is present, it goes to FirstDepositPaymentContent together with the clipboard
 * callback. Unless the status is COMPLETED, a shaded bottom card is laid over the lower edge of
 * the screen, and the column ends with a spacer so its last rows can scroll above that card.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.details

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.domain.dao.firstDeposit.model.PaymentRequisitesEntity
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.theme.SqPainter
import com.mivetix.onboarding.presentation.ui.theme.sqPainterResource
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString
import com.mivetix.onboarding.presentation.ui.view.BottomCardShadedSurface
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItem
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionItem

/**
 * Height in dp of the trailing spacer; the value 120 becomes 120.dp. It is added only when the
 * bottom card is drawn, giving the column room to scroll its last content out from under the card.
 */
private const val BOTTOM_SHAPE_INTERNAL_PADDING = 120

/**
 * Fixed requisites that the previews read through getPaymentRequisites(). bankAddress keeps its
 * address lines in one string, separated by the [br] marker rather than by newline characters.
 */
private val paymentRequisites = PaymentRequisitesEntity(
    firstName = "Jane",
    lastName = "Doe",
    iban = "CH00 0000 0000 0000 0000 0",
    bic = "CRESCHZZ80A",
    bankAddress = "Example Bank SA[br]" +
            "Sample Road 1[br]" +
            "Post Box 100[br]" +
            "1000 Sampletown[br]" +
            "Switzerland",
)

/**
 * Returns the same single instance on every call, so all four previews render identical
 * requisites.
 */
fun getPaymentRequisites() = paymentRequisites

/**
 * Only data is required. Each callback defaults to a no-op, so a caller that omits one gets a
 * tappable element that does nothing. copyToClipboard is not called here; it is passed unchanged
 * to FirstDepositPaymentContent.
 */
@Composable
fun FirstDepositDetailsScreen(
        data: FirstDepositDetailsData?,
        errorData: ErrorData? = null,
        status: OnboardingActionItem.Status = OnboardingActionItem.Status.NEW,
        copyToClipboard: (Pair<Int, String?>) -> Unit = {},
        gotoCountryList: () -> Unit = {},
        gotoCustomerCare: () -> Unit = {},
        onBack: () -> Unit = {}
) {
    // A null data value draws nothing at all, not even the header or the error view, so a caller
    // must supply data even when it only wants an error to show.
    if (data == null) return
    // The error slot always receives ErrorView, including when errorData is null; what appears in
    // that case is up to ErrorView.
    OnboardingSurface(
            headerBar = {
                HeaderBar(
                        title = stringResource(R.string.onboarding_first_deposit_header_title),
                        {
                            // The back arrow is the only header action, and it simply forwards to
                            // onBack.
                            IconButton(onClick = onBack) {
                                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                            }
                        },
                )
            },
            errorView = { ErrorView(data = errorData) },
    ) {
        // The Box lets the bottom card be aligned over the scrolling column instead of being laid
        // out after it.
        Box(modifier = Modifier.fillMaxSize()) {
            // rememberScrollState keeps the scroll position across recompositions, for example
            // when status or errorData changes.
            Column(
                    modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The warning block is built only for FAILED. Its background, icon, content
                // description and tint are all read from the status itself, so they take FAILED's
                // values.
                if (status == OnboardingActionItem.Status.FAILED) {
                    Row(
                            modifier = Modifier
                                    .fillMaxWidth()
                                    .background(status.backgroundColor),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                                modifier = Modifier
                                        .padding(top = 24.dp, start = 12.dp)
                                        .size(18.dp),
                                painter = painterResource(status.iconDrawableRes),
                                contentDescription = stringResource(status.contentDescriptionStringRes),
                                tint = status.color
                        )
                        // Inside the Row, fillMaxWidth takes the width left over after the icon,
                        // and the 12dp horizontal padding separates the text from that icon.
                        Column(
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 12.dp, vertical = 24.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                    style = MaterialTheme.typography.body1,
                                    text = stringResource(R.string.onboarding_first_deposit_details_warning_description1).toHtmlAnnotatedString(),
                            )
                            Row(
                                    modifier = Modifier
                                            .fillMaxSize()
                                            .padding(top = 8.dp, start = 8.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                        style = MaterialTheme.typography.subtitle2,
                                        text = stringResource(R.string.onboarding_bullet)
                                )
                                // The first bullet's text is tappable as a whole and opens the
                                // country list, the same callback used by the button further down.
                                Text(
                                        modifier = Modifier
                                                .padding(start = 8.dp)
                                                .clickable { gotoCountryList() },
                                        style = MaterialTheme.typography.body1,
                                        text = stringResource(R.string.onboarding_first_deposit_details_warning_subpoint1_1).toHtmlAnnotatedString(),
                                )
                            }
                            Row(
                                    modifier = Modifier
                                            .fillMaxSize()
                                            .padding(top = 8.dp, start = 8.dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                        style = MaterialTheme.typography.subtitle2,
                                        text = stringResource(R.string.onboarding_bullet)
                                )
                                // The second bullet has no click handler and only displays text.
                                Text(
                                        modifier = Modifier.padding(start = 8.dp),
                                        style = MaterialTheme.typography.body1,
                                        text = stringResource(R.string.onboarding_first_deposit_details_warning_subpoint1_2).toHtmlAnnotatedString(),
                                )
                            }
                            // The closing warning text routes to customer care, and the whole text
                            // is the tap target.
                            Text(
                                    modifier = Modifier
                                            .padding(top = 8.dp)
                                            .clickable { gotoCustomerCare() },
                                    style = MaterialTheme.typography.body1,
                                    text = stringResource(R.string.onboarding_first_deposit_details_warning_description2).toHtmlAnnotatedString(),
                            )
                        }
                    }
                }
                // The illustration is drawn for every status, between the optional warning block
                // and the title.
                Image(
                        modifier = Modifier.padding(top = 24.dp, bottom = 24.dp),
                        painter = sqPainterResource(
                                type = SqPainter.FUND,
                                withBackground = true
                        ),
                        contentDescription = stringResource(R.string.onboarding_content_description_first_deposit)
                )
                Text(
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(12.dp),
                        style = MaterialTheme.typography.h6,
                        textAlign = TextAlign.Center,
                        text = stringResource(R.string.onboarding_first_deposit_details_line1).toHtmlAnnotatedString()
                )

                // Shown for NEW and for every status except FAILED and COMPLETED. For FAILED, the
                // warning block's first bullet already leads to the country list.
                if (status != OnboardingActionItem.Status.FAILED && status != OnboardingActionItem.Status.COMPLETED) {
                    Text(
                            modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 12.dp, start = 12.dp, end = 12.dp),
                            style = MaterialTheme.typography.body1,
                            text = stringResource(R.string.onboarding_first_deposit_details_description1)
                    )

                    // Zero start and end content padding keep the button flush with the 12dp
                    // padding of the description above it. Only the bottom has 8dp of padding.
                    TextButton(
                            modifier = Modifier.padding(horizontal = 12.dp),
                            contentPadding = PaddingValues(
                                    start = 0.dp,
                                    end = 0.dp,
                                    top = 0.dp,
                                    bottom = 8.dp
                            ),
                            onClick = gotoCountryList
                    ) {
                    }
                }

                // The payment details are drawn for every status once data is non-null, so
                // COMPLETED and FAILED still show them.
                FirstDepositPaymentContent(
                        data = data,
                        copyToClipboard = copyToClipboard,
                )

                // The spacer and the bottom card below use the same COMPLETED check. Changing one
                // without the other either leaves empty space at the end or lets the card cover
                // the last rows.
                if (status != OnboardingActionItem.Status.COMPLETED)
                    Spacer(Modifier.height(BOTTOM_SHAPE_INTERNAL_PADDING.dp))
            }
            if (status != OnboardingActionItem.Status.COMPLETED) {
                // Drawn after the Column inside the Box, so it sits on top of the column, anchored
                // to BottomStart. Its content lambda is empty.
                BottomCardShadedSurface(
                        modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomStart),
                        content = {}
                )
            }
        }
    }
}

/**
 * NEW status without an error: the description and button are visible, and the warning block is
 * hidden.
 */
@Preview
@Composable
private fun Preview() {
    OnboardingTheme {
        FirstDepositDetailsScreen(
                data = FirstDepositDetailsData.createData(getPaymentRequisites()),
                status = OnboardingActionItem.Status.NEW,
                errorData = null
        )
    }
}

/**
 * NEW status with an ErrorItem.Default carrying the text "Error", so the error slot has data to
 * display.
 */
@Preview
@Composable
private fun PreviewLoading() {
    OnboardingTheme {
        FirstDepositDetailsScreen(
                data = FirstDepositDetailsData.createData(getPaymentRequisites()),
                status = OnboardingActionItem.Status.NEW,
                errorData = ErrorData(ErrorItem.Default("Error"))
        )
    }
}

/**
 * FAILED status: the warning block is shown, the description and button are hidden, and the spacer
 * and bottom card are still present.
 */
@Preview
@Composable
private fun PreviewFailed() {
    OnboardingTheme {
        FirstDepositDetailsScreen(
                data = FirstDepositDetailsData.createData(getPaymentRequisites()),
                status = OnboardingActionItem.Status.FAILED,
                errorData = null
        )
    }
}

/**
 * COMPLETED status: no warning, description, button, trailing spacer or bottom card, leaving the
 * image, title and payment content.
 */
@Preview
@Composable
private fun PreviewCompleted() {
    OnboardingTheme {
        FirstDepositDetailsScreen(
                data = FirstDepositDetailsData.createData(getPaymentRequisites()),
                status = OnboardingActionItem.Status.COMPLETED,
                errorData = null
        )
    }
}
