/*
 * Renders a rounded card that shows a beneficiary's initials, name, account and one extra detail
 * line, all centred, plus a preview of it. BeneficiaryCard takes plain strings and places them in
 * a vertically centred column inside a fixed-height surface. The extra line is chosen from two
 * optional values, so the card has either three or four rows of content. The preview composes two
 * cards to show both outcomes of that choice.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivetix.payments.presentation.R

/**
 * Stateless composable: every value comes from the parameters, and it only reads theme typography
 * and resources, so recomposing with the same arguments gives the same layout.
 */
@Composable
fun BeneficiaryCard(
    modifier: Modifier = Modifier,
    beneficiaryInitials: String,
    beneficiaryName: String,
    beneficiaryAccount: String,
    beneficiaryReference: String?,
    beneficiaryBank: String?
) {
    // The height is fixed at 200dp rather than wrapping content, so the card keeps the same size
    // whether or not the optional detail line appears.
    Surface(
        modifier = modifier.height(200.dp),
        shape = RoundedCornerShape(12.dp),
        color = colorResource(id = R.color.payments_container)
    ) {
        // Only horizontal padding is set; the vertical position comes from Arrangement.Center
        // inside the fixed height.
        Column(
            modifier = Modifier.padding(horizontal = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            BeneficiaryInitialsView(beneficiaryInitials)
            Spacer(modifier = Modifier.height(8.dp))
            // The name is passed as a format argument to a string resource, so any surrounding
            // text comes from resources rather than this code.
            Text(
                text = stringResource(id = R.string.payments_beneficiary_name, beneficiaryName),
                color = colorResource(id = R.color.payments_core_02),
                style = MaterialTheme.typography.h5.copy(
                    fontFamily = FontFamily(Font(resId = R.font.mivetix_ct_medium)),
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.payments_beneficiary_iban, beneficiaryAccount),
                color = colorResource(id = R.color.payments_core_03),
                style = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center)
            )
            // A 4dp gap, half the earlier spacing, keeps the optional detail line visually close
            // to the account line.
            Spacer(modifier = Modifier.height(4.dp))

            // The reference takes precedence; the bank is shown only when there is no reference
            if (!beneficiaryReference.isNullOrBlank()) {
                // A smaller size, tighter letter spacing and a set line height fit long references
                // such as the digit groups in the preview.
                Text(
                    text = stringResource(R.string.payments_beneficiary_reference, beneficiaryReference),
                    color = colorResource(id = R.color.payments_core_03),
                    style = MaterialTheme.typography.body1.copy(
                        fontSize = 13.sp,
                        letterSpacing = (-0.25).sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp
                    )
                )
            } else if (beneficiaryBank != null) {
                // Unlike the other lines, the bank name is shown as given, without a string
                // resource template.
                Text(
                    text = beneficiaryBank,
                    color = colorResource(id = R.color.payments_core_03),
                    style = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center)
                )
            }
        }
    }
}

/**
 * The first card has a null reference and shows "Good Bank". The second has a reference, so the
 * bank line is hidden.
 */
@PreviewLight
@PreviewDark
@Composable
fun BeneficiaryCardPreview() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BeneficiaryCard(
            beneficiaryInitials = "GG",
            beneficiaryName = "Good Guy Greg",
            beneficiaryAccount = "IBAN CH23 1231 4435 2312 2",
            beneficiaryReference = null,
            beneficiaryBank = "Good Bank"
        )
        Spacer(Modifier.height(8.dp))
        BeneficiaryCard(
            beneficiaryInitials = "GG",
            beneficiaryName = "Good Guy Greg",
            beneficiaryAccount = "IBAN CH23 1231 4435 2312 2",
            beneficiaryReference = "00 00003 51234 12345 44444",
            beneficiaryBank = "Good Bank"
        )
    }
}
