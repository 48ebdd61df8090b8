/*
 * Renders a read-only summary of an existing payment as a rounded card. The card holds a circular
 * payment-type icon, the beneficiary name, any optional account, reference, remittance and
 * execution-date lines that are present, then amount, fees and total rows split by a divider. A
 * status pill taken from the item's payment status sits just below the card. Every value arrives
 * preformatted in a PaymentDetailsCardItem, and the composable only inserts those strings into
 * resources or templates, so the figures shown are exactly what the caller supplies.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model.ExistingPaymentStatusItem
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model.PaymentDetailsCardItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem

/**
 * Holds no state of its own: every visible value comes from item or from resources, and the caller
 * controls placement only through modifier.
 */
@Composable
internal fun PaymentDetailsCard(
    item: PaymentDetailsCardItem,
    modifier: Modifier = Modifier
) {

    // The caller's modifier is applied to this outer column, so any sizing or padding passed in
    // affects the card and the pill together, while the card always fills the column's width.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = colorResource(id = R.color.payments_container)
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A Material Surface passes its minimum size on to its content, so a plain
                // size(26.dp) on the icon would be stretched to 56dp; requiredSize ignores that
                // constraint, and the smaller icon is centered inside the circle.
                Surface(
                    modifier = Modifier.size(56.dp),
                    shape = CircleShape,
                    color = colorResource(id = R.color.payments_core_07)
                ) {
                    // With contentDescription null, accessibility services treat the icon as
                    // decorative, so the payment type is not announced.
                    Icon(
                        painter = painterResource(id = item.paymentType.iconRes),
                        contentDescription = null,
                        tint = colorResource(id = R.color.payments_brand_00),
                        modifier = Modifier.requiredSize(26.dp)
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = stringResource(
                        id = R.string.payments_details_statuses_beneficiary_name,
                        item.beneficiaryName
                    ),
                    color = colorResource(id = R.color.payments_core_02),
                    style = MaterialTheme.typography.h5.copy(
                        fontFamily = FontFamily(Font(R.font.mivetix_ct_medium)),
                        textAlign = TextAlign.Center
                    )
                )

                // Each optional line brings its own leading spacer inside its branch, so a missing
                // field also removes its gap; with no account and no reference, the remittance
                // line sits only 2dp below the name.
                if (item.beneficiaryAccount != null) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(
                            id = R.string.payments_details_statuses_beneficiary_account,
                            item.beneficiaryAccount
                        ),
                        style = MaterialTheme.typography.body1.copy(
                            textAlign = TextAlign.Center
                        )
                    )
                }

                if (item.reference != null) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = stringResource(
                            id = R.string.payments_details_statuses_reference,
                            item.reference
                        ),
                        style = MaterialTheme.typography.body1.copy(
                            textAlign = TextAlign.Center
                        )
                    )
                }

                // The value is wrapped in literal double quotes by a string template, not by a
                // resource, so the preview shows the remittance text inside quote marks.
                if (item.remittanceInfo != null) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = "\"${item.remittanceInfo}\"",
                        style = MaterialTheme.typography.body1.copy(
                            textAlign = TextAlign.Center
                        )
                    )
                }

                // Unlike the optional spacers, this 4dp gap is unconditional: it stays even when
                // executionDate is null, adding 4dp to the 28dp gap before the amounts.
                Spacer(modifier = Modifier.height(4.dp))

                // The date line uses a smaller 13sp size, an 18sp line height and a negative
                // letter spacing that the other body lines don't have, and it has no spacer of its
                // own.
                if (item.executionDate != null) {
                    Text(
                        text = stringResource(
                            id = R.string.payments_details_statuses_execution_date,
                            item.executionDate
                        ),
                        style = MaterialTheme.typography.body1.copy(
                            fontSize = 13.sp,
                            lineHeight = 18.sp,
                            letterSpacing = (-0.25).sp,
                            textAlign = TextAlign.Center
                        )
                    )
                }

                // The card does not check that total equals amount plus fees; in the preview,
                // 1234.56 + 1.23 = 1235.79 only because those three values are supplied that way.
                Spacer(modifier = Modifier.height(28.dp))
                AmountRow(
                    labelStringRes = R.string.payments_details_statuses_amount,
                    amount = item.amount
                )
                Spacer(modifier = Modifier.height(10.dp))
                AmountRow(
                    labelStringRes = R.string.payments_details_statuses_fees,
                    amount = item.fees
                )
                // The divider is an empty Surface, so it draws nothing but its background color,
                // with 10dp of space on each side.
                Spacer(modifier = Modifier.height(10.dp))
                // Thin divider line above the total
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .requiredHeight(1.dp),
                    color = colorResource(id = R.color.payments_core_07)
                ) {}
                Spacer(modifier = Modifier.height(10.dp))
                AmountRow(
                    labelStringRes = R.string.payments_details_statuses_total,
                    amount = item.total
                )
                // This 10dp plus the 24dp inner padding leaves 34dp below the total, which the
                // pill's 14dp upward shift overlaps. Offset moves only where the pill is drawn,
                // not where it is measured, so the column still leaves 14dp of empty space below
                // it.
                Spacer(modifier = Modifier.height(10.dp))
            }
        }

        // Shifted up so the pill overlaps the card's bottom edge
        StatusPill(
            modifier = Modifier.offset(y = (-14).dp),
            backgroundColor = item.paymentStatus.itemColor,
            textColor = item.paymentStatus.textColor,
            labelStringRes = item.paymentStatus.stringRes
        )
    }
}

/**
 * Fills every optional field and uses the pending status, so the preview does not show how the
 * card looks when a field is null.
 */
@Preview(showBackground = true)
@Composable
fun PaymentDetailsCardPreview() {
    PaymentDetailsCard(
        item = PaymentDetailsCardItem(
            paymentType = PaymentTypeItem.QR,
            beneficiaryName = "Mister Person",
            beneficiaryAccount = "RO57 BRDE 0123 4567 1234 1",
            reference = "Ref: 12345 45678 09900990",
            remittanceInfo = "For Grandma <3",
            executionDate = "22.07.2022",
            amount = "1234.56",
            fees = "1.23",
            total = "1235.79",
            paymentStatus = ExistingPaymentStatusItem.PENDING
        )
    )
}
