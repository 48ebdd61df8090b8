/*
 * Renders the details screen for an existing payment from one ExistingPaymentDetailsScreenItem,
 * laid out as a single vertically scrolling column over a full-screen background. Optional error
 * and info boxes come first, then the details card, which is always shown, then up to three action
 * buttons, each shown only when the item supplies its data. The screen keeps no state of its own
 * apart from the scroll position. Loading and click handling come from the item, so callers change
 * what is shown by passing a new item. A preview builds an item with every optional part filled
 * in.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model.ExistingPaymentDetailsScreenItem
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model.ExistingPaymentStatusItem
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model.PaymentDetailsCardItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import com.mivetix.payments.presentation.ui.view.ErrorBox
import com.mivetix.payments.presentation.ui.view.InfoBox
import com.mivetix.payments.presentation.ui.view.MainActionButton
import com.mivetix.payments.presentation.ui.view.SecondaryActionButton
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

/**
 * Draws the screen purely from item. The caller's modifier goes on the scrolling column, not on
 * the surface, which always fills the available space.
 */
@Composable
fun ExistingPaymentDetailsScreen(
    modifier: Modifier = Modifier,
    item: ExistingPaymentDetailsScreenItem
) {
    // Remembered across recompositions, so the scroll offset survives when a new item arrives.
    val scrollState = rememberScrollState()

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = colorResource(id = R.color.payments_background)
    ) {
        Column(
            modifier = modifier
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(32.dp))

            // The error box appears only when both title and message are non-null, so a title
            // alone or a message alone shows nothing. The check also lets both values be passed
            // where non-null strings are required.
            if (item.paymentErrorTitle != null && item.paymentErrorMessage != null) {
                ErrorBox(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    titleString = item.paymentErrorTitle,
                    contentString = item.paymentErrorMessage
                )

                // Each optional block carries its own trailing 16 dp gap, so a hidden block leaves
                // no empty space behind.
                Spacer(modifier = Modifier.height(16.dp))
            }

            // Follows the same both-or-nothing rule as the error box and sits below it when both
            // appear.
            if (item.paymentInfoTitle != null && item.paymentInfoMessage != null) {
                InfoBox(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    titleString = item.paymentInfoTitle,
                    contentString = item.paymentInfoMessage
                )

                Spacer(modifier = Modifier.height(16.dp))
            }

            // The card has no null check, so every screen state must supply detailsCardItem.
            PaymentDetailsCard(
                item = item.detailsCardItem,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
            )

            Spacer(modifier = Modifier.weight(1F))

            item.deleteButtonItem?.let {
                // Delete uses the main button style and receives isLoading, so its loading display
                // follows the screen-wide flag.
                MainActionButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    item = it,
                    isLoading = item.isLoading
                )

                Spacer(modifier = Modifier.height(16.dp))
            }

            item.recreateButtonItem?.let {
                // Recreate is drawn without an isLoading argument, unlike the other two buttons.
                SecondaryActionButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    item = it
                )

                Spacer(modifier = Modifier.height(16.dp))
            }

            item.viewNoticeButtonItem?.let {
                // The view-notice button takes the same isLoading flag as the delete button.
                SecondaryActionButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    item = it,
                    isLoading = item.isLoading
                )

                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Fills every optional field, so the preview shows both message boxes and all three buttons at
 * once. The click handlers do nothing.
 */
@Preview
@Composable
private fun ExistingPaymentDetailsScreenPreview() {
    val title = stringResource(R.string.payments_details_status_info_international_payment_title)
    val message =
        stringResource(R.string.payments_details_status_info_international_payment_message)

    val errorTitle = stringResource(R.string.payments_details_status_error_rejected_title)
    val errorMessage = stringResource(R.string.payments_details_status_error_rejected_message)

    // The arguments are positional, so their order must match the PaymentDetailsCardItem
    // constructor.
    val detailsItem = PaymentDetailsCardItem(
        PaymentTypeItem.QR,
        "Mister Person",
        "RO57 BRDE 0123 4567 1234 1",
        "Ref: 12345 45678 09900990",
        "For Grandma <3",
        "22.07.2022",
        "1234.56",
        "1.23",
        "1235.79",
        ExistingPaymentStatusItem.PENDING
    )
    // The delete and view-notice buttons set a start icon, while the recreate button leaves it
    // unset.
    val deleteButtonItem = ActionButtonItem(
        textStringRes = R.string.payments_details_statuses_delete_payment_button_title,
        startDrawableRes = R.drawable.payments_delete,
        onClick = {}
    )

    val recreateButtonItem = ActionButtonItem(
        textStringRes = R.string.payments_details_statuses_recreate_payment_button_title,
        onClick = {}
    )

    val viewNoticeButtonItem = ActionButtonItem(
        textStringRes = R.string.payments_details_statuses_view_notice_button_title,
        startDrawableRes = R.drawable.payments_pdf,
        onClick = {}
    )

    // Passes no modifier, so the column uses the default Modifier and gets no padding or size from
    // the caller.
    ExistingPaymentDetailsScreen(
        item = ExistingPaymentDetailsScreenItem(
            paymentErrorTitle = errorTitle,
            paymentErrorMessage = errorMessage,
            paymentInfoTitle = title,
            paymentInfoMessage = message,
            detailsCardItem = detailsItem,
            deleteButtonItem = deleteButtonItem,
            recreateButtonItem = recreateButtonItem,
            viewNoticeButtonItem = viewNoticeButtonItem,
            isLoading = false
        )
    )
}
