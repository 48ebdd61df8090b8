package com.mivetix.payments.presentation.ui.screen.paymentreview.view

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.paymentreview.model.PaymentReviewItem

/**
 * The beneficiary's postal address, followed by the country's name in the device language.
 */
@Composable
internal fun addressSection(item: PaymentReviewItem) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = stringResource(id = R.string.payments_beneficiary_address_screen_title),
            style = MaterialTheme.typography.body1.copy(color = colorResource(R.color.payments_core_03)),
        )
        Text(
            text = item.beneficiaryAddress.orEmpty(),
            style = MaterialTheme.typography.body1.copy(color = colorResource(R.color.payments_core_02)),
        )
        item.beneficiaryCountry?.let { country ->
            Text(
                text = country,
                style = MaterialTheme.typography.body1.copy(color = colorResource(R.color.payments_core_02)),
            )
        }
    }
}

/**
 * Amount, debit account, execution date and, when given, the remittance information.
 */
@Composable
internal fun summarySection(item: PaymentReviewItem) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        SummaryRow(R.string.payments_details_statuses_amount, item.paymentAmount)
        SummaryRow(R.string.payments_details_account_label, item.account)
        SummaryRow(R.string.payments_details_execution_date_label, item.executionDate)
        item.remittanceInfo?.takeIf { it.isNotBlank() }?.let {
            SummaryRow(R.string.payments_details_remittance_label, it)
        }
    }
}

@Composable
private fun SummaryRow(@StringRes labelStringRes: Int, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(id = labelStringRes),
            style = MaterialTheme.typography.body1.copy(color = colorResource(R.color.payments_core_03)),
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.body1.copy(
                color = colorResource(R.color.payments_core_02),
                textAlign = TextAlign.End,
            ),
        )
    }
}
