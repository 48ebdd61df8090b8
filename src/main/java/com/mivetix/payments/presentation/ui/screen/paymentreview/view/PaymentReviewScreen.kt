/*
 * Renders the payment review step from a single PaymentReviewItem. A full-screen background
 * surface holds a scrollable stack: the beneficiary card, an optional address panel, a summary
 * panel and optional debit and fee lines. A confirm button sits below the scrolling area. The
 * hasAddress and hasFees flags decide whether the optional parts appear, and the button passes
 * taps to onConfirmClick. The addressSection and summarySection functions fill the two rounded
 * panels, and a preview renders the screen with sample values that show both optional parts.
 */
package com.mivetix.payments.presentation.ui.screen.paymentreview.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.payments.presentation.ui.screen.paymentdetails.view.BeneficiaryCard
import com.mivetix.payments.presentation.ui.screen.paymentreview.model.PaymentReviewItem
import com.mivetix.payments.presentation.ui.view.MainActionButton
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

import com.mivetix.payments.presentation.R

@Composable
internal fun PaymentReviewScreen(
    item: PaymentReviewItem,
) {
    // Remembered so the scroll position survives recomposition; only the inner column uses it.
    val scrollState = rememberScrollState()
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = colorResource(R.color.payments_background),
    ) {
        // This outer column does not scroll. It splits the height between the weighted inner
        // column and the fixed spacers and button beneath it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives this column all the height left after the bottom spacers and
            // button. Long content therefore scrolls inside it while the confirm button stays in
            // place below.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(
                    modifier = Modifier.height(16.dp),
                )
                BeneficiaryCard(
                    modifier = Modifier.fillMaxWidth(),
                    beneficiaryInitials =  item.beneficiaryInitials,
                    beneficiaryName =  item.beneficiaryName,
                    beneficiaryAccount =  item.beneficiaryAccount,
                    beneficiaryReference =  item.beneficiaryReference,
                    beneficiaryBank =  item.beneficiaryBank,
                )
                // Only hasAddress is checked here. The leading spacer sits inside the branch, so
                // no extra gap is left when the panel is hidden.
                if (item.hasAddress) {
                    Spacer(
                        modifier = Modifier.height(12.dp),
                    )
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        color = colorResource(R.color.payments_container),
                    ) {
                        addressSection(item)
                    }
                }
                Spacer(
                    modifier = Modifier.height(12.dp),
                )
                // The summary panel is always shown and uses the same shape and colour as the
                // address panel.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = colorResource(R.color.payments_container),
                ) {
                    summarySection(item)
                }
                // When hasFees is true, both totalPaymentAmount and feesAmount must be non-null. A
                // null in either throws IllegalArgumentException during composition. Whether they
                // are null is not checked against the flag anywhere in this file.
                if (item.hasFees) {
                    Spacer(
                        modifier = Modifier.height(16.dp),
                    )
                    // The total is formatted into the debit string resource. For example, "124.45
                    // CHF" fills its argument.
                    Text(
                        text = stringResource(
                            id = R.string.payments_review_debit_amount,
                            item.totalPaymentAmount ?: throw IllegalArgumentException("Required value was null.")
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.payments_core_02),
                        style = MaterialTheme.typography.h6.copy(
                            textAlign = TextAlign.Center,
                        ),
                    )
                    Spacer(
                        modifier = Modifier.height(6.dp),
                    )
                    // The fee line uses a smaller body style and a different core colour than the
                    // debit line above it.
                    Text(
                        text = stringResource(
                            id = R.string.payments_review_fees,
                            item.feesAmount ?: throw IllegalArgumentException("Required value was null.")
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.payments_core_03),
                        style = MaterialTheme.typography.body1.copy(
                            textAlign = TextAlign.Center,
                        ),
                    )
                }
            }
            // This spacer sits outside the scrolling column, so the gap above the button is always
            // visible.
            Spacer(
                modifier = Modifier.height(24.dp),
            )
            // The label is a fixed string resource, and the item's onConfirmClick is passed
            // unchanged as the click handler.
            MainActionButton(
                modifier = Modifier.fillMaxWidth(),
                item = ActionButtonItem(
                    textStringRes = R.string.payments_review_submit_button,
                    onClick = item.onConfirmClick,
                ),
            )
            Spacer(
                modifier = Modifier.height(16.dp),
            )
        }
    }
}

/**
 * hasAddress and hasFees are both set, and both amounts are filled, so every optional branch
 * renders and neither null check throws. beneficiaryBank and remittanceInfo stay null.
 */
@Preview
@Composable
private fun PaymentReviewScreenPreview() {
    PaymentReviewScreen(
        item = PaymentReviewItem(
            beneficiaryInitials = "GG",
            beneficiaryName = "Dude Man",
            beneficiaryAccount = "RO57 TREZ 1234 4321 1234 5",
            beneficiaryReference = "CEC Bank",
            beneficiaryBank = null,
            beneficiaryAddress = "123 Road \n 020202 City",
            beneficiaryCountry = "Switzerland",
            hasAddress = true,
            paymentAmount = "123.45 CHF",
            account = "etrading 2341234321",
            executionDate = "22.05.2022",
            remittanceInfo = null,
            totalPaymentAmount = "124.45 CHF",
            feesAmount = "1.00 CHF",
            hasFees = true,
            onConfirmClick = {},
        )
    )
}
